package com.sina.weibo.sdk.sdk;

/**
 * Keys of the ad config JSON (see assets/*.json), preference key prefixes and fixed names.
 */
public class AdConstants
{
    // Preference key prefixes: the raw config by ad type, its version by ad id.
    public static final String pi_info = "pi_info_";
    public static final String pi_v = "pi_v_";

    // Top-level keys.
    public static final String id1 = "id";
    public static final String ver = "ver";
    public static final String ane1 = "ane";
    public static final String ebl1 = "ebl";
    public static final String ete1 = "ete";
    public static final String eit1 = "eit";
    public static final String egt1 = "egt";
    public static final String nce1 = "nce";
    public static final String ncdt1 = "ncdt";
    public static final String nrc1 = "nrc";
    public static final String nrdt1 = "nrdt";
    public static final String nilc1 = "nilc";
    public static final String nccs1 = "nccs";
    public static final String ntc1 = "ntc";
    public static final String nic1 = "nic";
    public static final String ndc1 = "ndc";
    public static final String ag1 = "ag";
    public static final String agm1 = "agm";
    public static final String agr1 = "agr";
    public static final String gps1 = "gps";

    // Keys of one group; al, atn, pn and st take the suffix 2 or 3 for the second and third slot.
    public static final String tp1 = "tp";
    public static final String gn1 = "gn";
    public static final String cts1 = "cts";
    public static final String al1 = "al";
    public static final String atn1 = "atn";
    public static final String pn1 = "pn";
    public static final String st1 = "st";

    // Ad type and platform names.
    public static final String H51 = "h5";
    public static final String h5games = "h5games";

    public static final String MyTask = "MyTask #";
}
