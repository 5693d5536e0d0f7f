/*
 * Keeps one shared Google native ad: loadAndShow replaces it with a new ad for the unit id and
 * starts NativeAdActivity with EXTRA_GOOGLE true, and getNativeAd returns that ad to later
 * readers.
 */
package com.sina.weibo.sdk.sdk;

import android.app.Activity;
import android.content.Intent;

import app.ad.NativeAdActivity;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Holds the Google native ad and opens the native ad screen for it.
 */
public class GoogleNativeAds {
    private static GoogleNativeAds instance;
    private UnifiedNativeAd nativeAd;

    public static GoogleNativeAds getInstance() {
        if (instance == null) {
            instance = new GoogleNativeAds();
        }
        return instance;
    }

    /**
     * The loaded ad, or null before the first load.
     */
    public UnifiedNativeAd getNativeAd() {
        return nativeAd;
    }

    public void loadAndShow(Activity activity, String adUnitId) {
        nativeAd = new UnifiedNativeAd(activity, adUnitId);
        Intent intent = new Intent(activity, NativeAdActivity.class);
        // This flag is the only difference from the Facebook launch intent.
        intent.putExtra(NativeAdActivity.EXTRA_GOOGLE, true);
        activity.startActivity(intent);
    }
}
