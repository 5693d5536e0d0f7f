package com.sina.weibo.sdk.sdk.ad;

/**
 * The ad settings a native ad screen binds.
 */
public interface NativeAdSettings
{
    /** Back delay in ms. */
    int getBackDelay();

    /** Close countdown in ms. */
    int getCloseCountdown();

    /** Big close button. */
    boolean getBigClose();

    /** Back may close the screen. */
    boolean getCanBack();

    /** Only the action button is clickable. */
    boolean getClickStat();

    /** The icon is clickable. */
    boolean getTopClick();

    /** The title is clickable. */
    boolean getInnerClick();

    /** The body is clickable. */
    boolean getDupClick();

    /** The action button is clickable. */
    boolean getClickClose();
}
