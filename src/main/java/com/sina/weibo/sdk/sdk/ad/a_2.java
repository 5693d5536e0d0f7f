package com.sina.weibo.sdk.sdk.ad;

/**
 * The ad settings a native ad screen binds.
 */
public interface a_2
{
    /** Back delay in ms. */
    int a();

    /** Close countdown in ms. */
    int e();

    /** Big close button. */
    boolean b();

    /** Back may close the screen. */
    boolean d();

    /** Only the action button is clickable. */
    boolean q();

    /** The icon is clickable. */
    boolean o();

    /** The title is clickable. */
    boolean r();

    /** The body is clickable. */
    boolean f();

    /** The action button is clickable. */
    boolean c();
}
