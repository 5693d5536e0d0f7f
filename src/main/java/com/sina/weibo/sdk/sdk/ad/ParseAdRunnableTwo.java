/*
 * Carries a context and an ad type from AdParser's Handler post to a new ParseAdTaskTwo, which
 * starts on each run.
 */
package com.sina.weibo.sdk.sdk.ad;

import android.content.Context;

final class ParseAdRunnableTwo implements Runnable
{
    final Context context;
    final String adType;

    ParseAdRunnableTwo(Context context, String adType)
    {
        this.context = context;
        this.adType = adType;
    }

    @Override
    public void run()
    {
        new ParseAdTaskTwo(this).execute();
    }
}
