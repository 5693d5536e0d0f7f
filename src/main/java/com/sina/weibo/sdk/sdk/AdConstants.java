/*
 * Holds only string constants, no logic. The values are the short keys used in the JSON text and
 * in preference keys. A value may change only together with the configs and stored data that use
 * it, while the Java names can be renamed freely.
 */
package com.sina.weibo.sdk.sdk;

/**
 * Keys of the ad config JSON (see assets/*.json), preference key prefixes and fixed names.
 */
public class AdConstants
{
    // Preference key prefixes: the raw config by ad type, its version by ad id.
    public static final String CONFIG_PREFIX = "pi_info_";
    public static final String VERSION_PREFIX = "pi_v_";

    // Top-level keys.
    public static final String AD_ID = "id";
    public static final String VERSION = "ver";
    public static final String AD_NAME = "ane";
    public static final String ENABLED = "ebl";
    public static final String EXPIRE_TIME = "ete";
    public static final String EXTRA_TYPE = "eit";
    public static final String SHOW_GAP = "egt";
    public static final String BIG_CLOSE = "nce";
    public static final String CLOSE_COUNTDOWN = "ncdt";
    public static final String CAN_BACK = "nrc";
    public static final String BACK_DELAY = "nrdt";
    public static final String CLICK_CLOSE = "nilc";
    public static final String CLICK_STAT = "nccs";
    public static final String TOP_CLICK = "ntc";
    public static final String INNER_CLICK = "nic";
    public static final String DUP_CLICK = "ndc";
    public static final String GROUP_INDEX = "ag";
    public static final String GROUP_MAX = "agm";
    public static final String GROUP_REQUEST = "agr";
    public static final String GROUPS = "gps";

    // Keys of one group; al, atn, pn and st take the suffix 2 or 3 for the second and third slot.
    public static final String GROUP_TYPE = "tp";
    public static final String GROUP_NAME = "gn";
    public static final String LOCATIONS = "cts";
    public static final String LOCATION = "al";
    public static final String AD_TYPE = "atn";
    public static final String PLATFORM = "pn";
    public static final String STATUS = "st";

    // Ad type and platform names.
    public static final String H5 = "h5";
    public static final String H5_GAMES = "h5games";

    public static final String THREAD_NAME_PREFIX = "MyTask #";
}
