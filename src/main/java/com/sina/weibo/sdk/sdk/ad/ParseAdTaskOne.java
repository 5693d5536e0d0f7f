/*
 * Loads the configuration for the runnable's ad type through AdConfigLoader on a pool thread. It
 * then passes the string to SDKNative.parse on the main thread with the same context and type. The
 * execute call passes no parameters, so both steps read only the runnable's fields.
 */
package com.sina.weibo.sdk.sdk.ad;

import app.device.AdConfigLoader;

import com.sina.weibo.sdk.sdk.SDKNative;

class ParseAdTaskOne extends BaseAsyncTask<String>
{
    final ParseAdRunnableOne runnable;
    
    ParseAdTaskOne(ParseAdRunnableOne runnable)
    {
        super();
        this.runnable = runnable;
    }
    
    @Override
    protected void onPostExecute(String result)
    {
        SDKNative.parse(runnable.context, result, runnable.adType);
    }

    @Override
    protected String doInBackground(String... params)
    {
        return AdConfigLoader.load(runnable.context, runnable.adType);
    }
}
