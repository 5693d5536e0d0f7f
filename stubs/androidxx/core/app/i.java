// Stand-in for the support library's notification helper: c_2 builds a notification on the framework's Notification.Builder.
package androidxx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

public class i {

    /** b(int) small icon, b(String) channel, b(CharSequence) title, a(CharSequence) text. */
    public static class c_2 {
        private final Notification.Builder builder;

        public c_2(Context context, String channelId) {
            builder = Build.VERSION.SDK_INT >= 26
                    ? new Notification.Builder(context, channelId)
                    : new Notification.Builder(context);
        }

        public c_2 b(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public c_2 b(String channelId) {
            if (Build.VERSION.SDK_INT >= 26) {
                builder.setChannelId(channelId);
            }
            return this;
        }

        public c_2 b(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        public c_2 a(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        public c_2 a(Uri sound) {
            builder.setSound(sound);
            return this;
        }

        public c_2 a(int priority) {
            builder.setPriority(priority);
            return this;
        }

        public c_2 a(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        public c_2 a(String category) {
            builder.setCategory(category);
            return this;
        }

        /** Auto-cancel: a tap removes the notification. */
        public c_2 a(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        /** Ongoing: the user cannot swipe it away. */
        public c_2 c(boolean ongoing) {
            builder.setOngoing(ongoing);
            return this;
        }

        public Notification a() {
            return builder.build();
        }
    }
}
