// Stand-in for the background-work library's worker base: holds the context; a_2 is a run's result.
package androidxx.work;

import android.content.Context;

public abstract class ListenableWorker {
    private final Context context;

    public ListenableWorker(Context context, WorkerParameters params) {
        this.context = context.getApplicationContext();
    }

    public final Context a() {
        return context;
    }

    public static class a_2 {
        private static final a_2 SUCCESS = new a_2();

        private a_2() {
        }

        /** Success. */
        public static a_2 c() {
            return SUCCESS;
        }
    }
}
