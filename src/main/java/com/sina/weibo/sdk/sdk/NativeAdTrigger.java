/*
 * Shows at most one native ad per call. The first bean wins when it is enabled and past its gap;
 * otherwise the second bean is tried. Both checks share lastShowTime, so a show from either bean
 * starts the gap for both.
 */
package com.sina.weibo.sdk.sdk;

import android.app.Activity;

import com.sina.weibo.sdk.sdk.ad.AdBean;
import com.sina.weibo.sdk.sdk.ad.AdBeanHolder;

/**
 * Shows a native ad when the config allows one: Facebook from the first bean, else Google from the
 * second, each only once its show gap has passed since the last ad shown here.
 */
public class NativeAdTrigger {
    private static NativeAdTrigger instance;
    /**
     * Starts at zero, so before any show the elapsed time is the whole epoch time and any usual
     * gap passes.
     */
    private long lastShowTime;

    public static NativeAdTrigger getInstance() {
        if (instance == null) {
            instance = new NativeAdTrigger();
        }
        return instance;
    }

    public void showIfAllowed(Activity activity) {
        AdBean first = AdBeanHolder.getInstance().getFirstBean();
        AdBean second = AdBeanHolder.getInstance().getSecondBean();
        if (canShow(first)) {
            lastShowTime = System.currentTimeMillis();
            FacebookNativeAds.getInstance().loadAndShow(activity, "NATIVE_PLACEMENT_ID", 0);
        } else if (canShow(second)) {
            lastShowTime = System.currentTimeMillis();
            GoogleNativeAds.getInstance().loadAndShow(activity, "NATIVE_AD_UNIT_ID");
        }
    }

    private boolean canShow(AdBean bean) {
        // Example: with a gap of 30000 and the last show at t, a call at t + 20000 gives 20000 <
        // 30000, so this returns false.
        return bean != null && bean.getEnabled()
                && System.currentTimeMillis() - lastShowTime >= bean.getShowGap();
    }
}
