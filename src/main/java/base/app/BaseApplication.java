/*
 * On every process start, before any activity, schedules the notification and asks AdParser to
 * parse two ad configs, one for SDKNative.FB_NATIVE and one for SDKNative.GP_NATIVE.
 */
package base.app;

import android.app.Application;

import app.com.stickermaker.notif.NotificationScheduler;

import com.sina.weibo.sdk.sdk.SDKNative;
import com.sina.weibo.sdk.sdk.ad.AdParser;

/**
 * Starts the offline reminder and the loading of both ad configs.
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        NotificationScheduler.schedule();
        AdParser.scheduleParseOne(this, SDKNative.FB_NATIVE);
        AdParser.scheduleParseTwo(this, SDKNative.GP_NATIVE);
    }
}
