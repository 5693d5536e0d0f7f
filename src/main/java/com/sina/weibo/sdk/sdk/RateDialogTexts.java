/*
 * Constant strings for the rating dialog: store link prefixes that a package name is appended to,
 * a preference key, view property names and the thank-you message.
 */
package com.sina.weibo.sdk.sdk;

/**
 * Fixed texts of the rating dialog.
 */
public class RateDialogTexts {
    public static final String MARKET_URL_PREFIX = "market://details?id=";
    public static final String WEB_STORE_URL_PREFIX = "https://play.google.com/store/apps/details?id=";
    /** Set once the user has tapped a star. */
    public static final String RATED_KEY = "ap_7_l_s_r_d";
    public static final String SCALE_X = "scaleX";
    public static final String SCALE_Y = "scaleY";
    public static final String THANKS_TEXT = "Thanks for your rating!";
}
