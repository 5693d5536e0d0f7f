/*
 * The tests move Robolectric's looper clock in hours while switching the default time zone and the
 * active network, then count posted notifications. A reminder needs more than 72 hours to have
 * passed, a local hour within the worker's window, and no network. setHour changes only the zone,
 * so the looper clock keeps running.
 */
package com.minovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.com.stickermaker.notif.NotificationWorker;
import com.IN.cam.stickers.creator.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoField;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/** The hourly worker started with the app; its clock is Robolectric's, its hour the zone's. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "app.com.stickermaker.notif")
public class ReminderTest {
    /**
     * Saved so the zone that setHour changes is restored after each test.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private final Context app = RuntimeEnvironment.getApplication();
    private final ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
    private final ShadowNotificationManager notifications =
            shadowOf(app.getSystemService(NotificationManager.class));

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Picks a zone in which it is now half past the hour. */
    private static void setHour(int hour) {
        // Minutes since UTC midnight, right now.
        int now = ZonedDateTime.now(ZoneOffset.UTC).get(ChronoField.MINUTE_OF_DAY);
        // Zone offset in minutes that makes local time hour:30, folded into -720..719. For
        // example, at 10:00 UTC (600) and hour 12: 720 + 30 - 600 + 720 = 870, minus 720 gives
        // +150, so local time is 12:30.
        int offset = Math.floorMod(hour * 60 + 30 - now + 720, 1440) - 720;
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds(offset * 60)));
    }

    private void idleHours(int hours, NetworkInfo network) {
        // The network is set before the clock moves, so checks during these hours see it.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        ShadowLooper.idleMainLooper(hours, TimeUnit.HOURS);
    }

    @Test
    public void postsReminderOpeningLibraryWhenOfflineAfterThreeDays() {
        setHour(12);
        idleHours(73, null);
        assertEquals(1, notifications.size());
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals(R.drawable.ic_notification, notification.getSmallIcon().getResId());
        assertEquals(app.getString(R.string.notif_title),
                notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("notification_offline_day", false));
    }

    @Test
    public void waitsForMoreThanThreeDaysTheHoursAndNoNetwork() {
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        setHour(12);
        // 72 hours is not enough; hour 21 is outside the window, and an online hour blocks the
        // post.
        idleHours(72, null);
        setHour(21);
        idleHours(1, null);
        setHour(12);
        idleHours(1, online);
        assertEquals(0, notifications.size());
        // Offline at noon after 75 hours, exactly one reminder is posted.
        idleHours(1, null);
        assertEquals(1, notifications.size());
        // At half past, 8 is outside the window while 9 and 20 are inside.
        setHour(8);
        assertFalse(NotificationWorker.isWithinNotificationHours());
        setHour(9);
        assertTrue(NotificationWorker.isWithinNotificationHours());
        setHour(20);
        assertTrue(NotificationWorker.isWithinNotificationHours());
    }
}
