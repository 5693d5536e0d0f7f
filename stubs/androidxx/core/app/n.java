// Stand-in for the support library's task stack builder: the framework's TaskStackBuilder does the work.
package androidxx.core.app;

import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;

public class n {
    private final TaskStackBuilder stack;

    private n(TaskStackBuilder stack) {
        this.stack = stack;
    }

    public static n a(Context context) {
        return new n(TaskStackBuilder.create(context));
    }

    /** Adds the manifest's parent activities of the class. */
    public n a(Class<?> activityClass) {
        stack.addParentStack(activityClass);
        return this;
    }

    public n a(Intent intent) {
        stack.addNextIntent(intent);
        return this;
    }

    public PendingIntent a(int requestCode, int flags) {
        return stack.getPendingIntent(requestCode, flags);
    }
}
