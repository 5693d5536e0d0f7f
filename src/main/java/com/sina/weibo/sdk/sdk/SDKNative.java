/*
 * Parses one ad config through AdParser and stores the resulting bean in the AdBeanHolder slot
 * chosen by the type, replacing whatever bean that slot held.
 */
package com.sina.weibo.sdk.sdk;

import android.content.Context;

import com.sina.weibo.sdk.sdk.ad.AdBean;
import com.sina.weibo.sdk.sdk.ad.AdBeanHolder;
import com.sina.weibo.sdk.sdk.ad.AdParser;

/**
 * Parses an ad config and keeps the bean: FB_NATIVE as the first bean (Facebook), any other type
 * as the second (Google).
 */
public class SDKNative {
    public static final String FB_NATIVE = "fbnative";
    public static final String GP_NATIVE = "gpnative";

    public static void parse(Context context, String json, String adType) {
        AdBean bean = AdParser.parseAd(context, json, adType);
        // Calling equals on the constant sends a null type to the second slot, like any other
        // type.
        if (FB_NATIVE.equals(adType)) {
            AdBeanHolder.getInstance().setFirstBean(bean);
        } else {
            AdBeanHolder.getInstance().setSecondBean(bean);
        }
    }
}
