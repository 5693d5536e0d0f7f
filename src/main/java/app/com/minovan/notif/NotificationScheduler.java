package app.com.stickermaker.notif;

import androidxx.work.c_2;
import androidxx.work.f;
import androidxx.work.j;
import androidxx.work.l;
import androidxx.work.p;

import java.util.concurrent.TimeUnit;

public class NotificationScheduler {

    public static void schedule() {
        try {

            // The 1 hour here only sets how often the three-day check in NotificationWorker runs.
            l.a_2 builder = new l.a_2(NotificationWorker.class, 1, TimeUnit.HOURS);
            // "trgtrhrt" is also the worker's preference file name.
            builder.a("trgtrhrt");
            l.a_2 NotificationBuilder = (l.a_2) builder;

            c_2.a_2 constraints = new c_2.a_2();
            constraints.a(true);
            constraints.a(j.NOT_REQUIRED);
            constraints.b(false);
            NotificationBuilder.a(constraints.a());

            l notification = NotificationBuilder.a();
            p.a().a("trgtrhrt", f.KEEP, notification);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
