/*
 * Keeps one shared Facebook native ad. loadAndShow replaces it with a newly loaded ad for the
 * placement, counts a show of the group on the first bean from AdBeanHolder when that bean has
 * counts, and starts NativeAdActivity with EXTRA_GOOGLE false; getNativeAd then hands the same ad
 * to any later reader.
 */
package com.sina.weibo.sdk.sdk;

import android.app.Activity;
import android.content.Intent;

import app.ad.NativeAdActivity;

import com.facebook.ads.NativeAd;
import com.sina.weibo.sdk.sdk.ad.AdBean;
import com.sina.weibo.sdk.sdk.ad.AdBeanHolder;

/**
 * Holds the Facebook native ad and opens the native ad screen for it.
 */
public class FacebookNativeAds {
    private static FacebookNativeAds instance;
    private NativeAd nativeAd;

    /**
     * Creates the single instance on the first call and returns that same one afterwards.
     */
    public static FacebookNativeAds getInstance() {
        if (instance == null) {
            instance = new FacebookNativeAds();
        }
        return instance;
    }

    /**
     * The loaded ad, or null before the first load.
     */
    public NativeAd getNativeAd() {
        return nativeAd;
    }

    /**
     * Loads an ad for placement, counts a show of group in the first bean, opens the screen.
     */
    public void loadAndShow(Activity activity, String placement, int group) {
        // Each call drops the previous ad and replaces it with a new one.
        nativeAd = new NativeAd(activity, placement);
        nativeAd.loadAd();
        AdBean bean = AdBeanHolder.getInstance().getFirstBean();
        // A bean without group arrays has no counts to record.
        if (bean != null && bean.getCurrentCounts() != null) {
            bean.recordShow(activity, group);
        }
        Intent intent = new Intent(activity, NativeAdActivity.class);
        intent.putExtra(NativeAdActivity.EXTRA_GOOGLE, false);
        activity.startActivity(intent);
    }
}
