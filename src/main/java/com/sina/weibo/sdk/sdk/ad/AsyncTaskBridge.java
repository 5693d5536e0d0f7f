/*
 * Adapts a BaseAsyncTask to Android's AsyncTask by passing the pre-execute, background and
 * post-execute calls on to its owner. The raw Object[] parameters are cast to String[] for the
 * varargs overload.
 */
package com.sina.weibo.sdk.sdk.ad;

import android.os.AsyncTask;

class AsyncTaskBridge extends AsyncTask
{
    final BaseAsyncTask owner;
    
    AsyncTaskBridge(BaseAsyncTask owner)
    {
        super();
        this.owner = owner;
    }
    
    @Override
    protected Object doInBackground(Object[] params)
    {
        return doInBackground((String[]) params);
    }
    
    @Override
    protected void onPreExecute()
    {
        owner.onPreExecute();
    }
    
    @Override
    protected void onPostExecute(Object result)
    {
        // AsyncTask calls this on the main thread, so the owner's result handling runs there too.
        owner.onPostExecute(result);
    }
    
    protected Object doInBackground(String... params)
    {
        return owner.doInBackground(params);
    }
}
