package app.com.stickermaker.notif;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

public class NotificationScheduler {

    public static void schedule() {
        try {

            // The 1 hour here only sets how often the three-day check in NotificationWorker runs.
            PeriodicWorkRequest.Builder builder = new PeriodicWorkRequest.Builder(NotificationWorker.class, 1, TimeUnit.HOURS);
            // "trgtrhrt" is also the worker's preference file name.
            builder.addTag("trgtrhrt");
            PeriodicWorkRequest.Builder NotificationBuilder = (PeriodicWorkRequest.Builder) builder;

            Constraints.Builder constraints = new Constraints.Builder();
            constraints.setRequiresBatteryNotLow(true);
            constraints.setRequiredNetworkType(NetworkType.NOT_REQUIRED);
            constraints.setRequiresCharging(false);
            NotificationBuilder.setConstraints(constraints.build());

            PeriodicWorkRequest notification = NotificationBuilder.build();
            WorkManager.getInstance().enqueueUniquePeriodicWork("trgtrhrt", ExistingPeriodicWorkPolicy.KEEP, notification);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
