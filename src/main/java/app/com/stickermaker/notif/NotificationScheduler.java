/*
 * Registers an hourly periodic job that runs NotificationWorker under the unique name "trgtrhrt"
 * with a low-battery constraint. Because the unique work uses KEEP, calling schedule again while
 * the job exists leaves the existing schedule and its timing unchanged.
 */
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

            // Only a low battery holds the job back; network and charging state do not.
            Constraints.Builder constraintsBuilder = new Constraints.Builder();
            constraintsBuilder.setRequiresBatteryNotLow(true);
            constraintsBuilder.setRequiredNetworkType(NetworkType.NOT_REQUIRED);
            constraintsBuilder.setRequiresCharging(false);
            builder.setConstraints(constraintsBuilder.build());

            PeriodicWorkRequest request = builder.build();
            WorkManager.getInstance().enqueueUniquePeriodicWork("trgtrhrt", ExistingPeriodicWorkPolicy.KEEP, request);


        } catch (Exception e) {
            // Any failure leaves the job unscheduled, and the caller is not told.
            e.printStackTrace();
        }
    }
}
