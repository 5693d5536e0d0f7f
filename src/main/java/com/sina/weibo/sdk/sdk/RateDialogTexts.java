package com.sina.weibo.sdk.sdk;

/**
 * Fixed texts of the rating dialog.
 */
public class RateDialogTexts {
    public static final String market1 = "market://details?id=";
    public static final String market2 = "https://play.google.com/store/apps/details?id=";
    /** Set once the user has tapped a star. */
    public static final String ap_7_l_s_r_d = "ap_7_l_s_r_d";
    public static final String scaleX = "scaleX";
    public static final String scaleY = "scaleY";
    public static final String ratetext = "Thanks for your rating!";
}
