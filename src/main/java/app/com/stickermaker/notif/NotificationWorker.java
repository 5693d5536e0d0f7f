/*
 * Runs as a WorkManager job that posts a reminder notification at most once every three days, only
 * when the local hour is 9 through 20 and the device has no connected network. The time of the
 * last reminder lives in a private preferences file. The constructor seeds that time with the
 * current time when it is missing, so the first reminder comes more than three days after the
 * first run. doWork checks elapsed time, then the hour, then connectivity, stores the new time,
 * and only then posts the notification.
 */
package app.com.stickermaker.notif;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.IN.cam.stickers.creator.R;
import com.minovan.MainActivity;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class NotificationWorker extends Worker {


    public NotificationWorker(Context context, WorkerParameters params) {
        super(context, params);
        // -1 is the default getLastNotificationTime returns when the key has never been written.
        if (getLastNotificationTime() == -1) {
            saveLastNotificationTime(System.currentTimeMillis());
        }

    }

    private String createChannel(NotificationManager notificationManager){
        String channelId = "wegrwth";
        String channelName = getApplicationContext().getString(R.string.main_title);

        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);

        // The importance is lowered before the channel is registered, so the channel is created
        // with default importance, not high.
        notificationChannel.setImportance(NotificationManager.IMPORTANCE_DEFAULT);

        notificationManager.createNotificationChannel(notificationChannel);
        return channelId ;

    }

    private void saveLastNotificationTime(long time) {
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("trgtrhrt", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("lastNTime", time);
        // commit writes synchronously, so a later read in the same run sees the new time.
        editor.commit();
    }

    private long getLastNotificationTime() {
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("trgtrhrt", Context.MODE_PRIVATE);
        return prefs.getLong("lastNTime", -1);
    }

    public static boolean isWithinNotificationHours() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // Both bounds are strict: 8:59 gives hour 8 and is rejected, 20:59 gives 20 and passes,
        // and 21:00 is rejected.
        return hour > 8 && hour < 21;
    }

    private void showNotification() {

        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.putExtra("notification_offline_day", true);

        PendingIntent pendingIntent;
        TaskStackBuilder taskBuilder = TaskStackBuilder.create(getApplicationContext());
        taskBuilder.addParentStack(MainActivity.class);
        taskBuilder.addNextIntent(intent);
        // FLAG_UPDATE_CURRENT with request code 0 reuses one PendingIntent and refreshes its
        // extras each time.
        pendingIntent = taskBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        String channelId = "";
        // Channels exist only from Android O, so earlier versions skip creating one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = createChannel(notificationManager);
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), channelId);

        notificationBuilder.setOngoing(true);
        notificationBuilder.setSmallIcon(R.drawable.ic_notification);
        notificationBuilder.setChannelId(channelId);
        notificationBuilder.setAutoCancel(true);
        // The later call wins, so the posted notification is not ongoing and can be swiped away;
        // auto-cancel removes it once tapped.
        notificationBuilder.setOngoing(false);

        notificationBuilder.setContentTitle(getApplicationContext().getString(R.string.notif_title));
        notificationBuilder.setContentText(getApplicationContext().getString(R.string.notif_message) + " \u263a");
        notificationBuilder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
        notificationBuilder.setPriority(Notification.PRIORITY_MAX);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setCategory(Notification.CATEGORY_EVENT);
        // The fixed id 0 means a new reminder replaces one that is still showing.
        notificationManager.notify(0, notificationBuilder.build());

    }

    @Override
    public ListenableWorker.Result doWork() {
        long threeDays = TimeUnit.DAYS.toMillis(3);
        // Example: with the last time at T, the check passes only once now exceeds T + 259,200,000
        // ms.
        if (System.currentTimeMillis() - getLastNotificationTime() > threeDays) {
            if (isWithinNotificationHours()) {
                if (!isNetworkConnected()) {
                    // Saving before posting starts the next three-day wait from this run.
                    saveLastNotificationTime(System.currentTimeMillis());
                    showNotification();
                }
            }
        }
        // Success is returned on every path, including the skipped ones, so the work is not
        // retried.
        return ListenableWorker.Result.success();
    }


    protected boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        // A null NetworkInfo means there is no active network, and it counts as offline.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }
        return false;
    }
}
