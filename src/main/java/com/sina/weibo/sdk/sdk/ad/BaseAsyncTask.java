/*
 * Runs tasks on a static thread pool through AsyncTaskBridge. Subclasses supply the background
 * work and the main-thread result handler. The queue and thread factory are shared statics, and
 * each construction replaces the executor field.
 */
package com.sina.weibo.sdk.sdk.ad;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class BaseAsyncTask<T>
{
    private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(128);
    private static final ThreadFactory threadFactory = new TaskThreadFactory();
    
    private static ThreadPoolExecutor executor;
    
    // Every new task shuts down the previous pool and starts a fresh one on the same queue.
    public BaseAsyncTask()
    {
        if (executor != null)
        {
            executor.shutdown();
        }
        
        // 30 core and 50 maximum threads with a 30-second idle timeout. Because the queue holds at
        // most 128 tasks, threads beyond the first 30 start only once it is full.
        executor = new ThreadPoolExecutor(30, 50, 30L, TimeUnit.SECONDS, workQueue, threadFactory);
    }
    
    public void execute(String... params)
    {
        AsyncTaskBridge bridge = new AsyncTaskBridge(this);
        // Uses the executor as it stands at this call, not necessarily the one created by this
        // task's constructor.
        bridge.executeOnExecutor(executor, params);
    }
    
    protected void onPreExecute()
    {}
    
    protected abstract T doInBackground(String... params);
    
    protected abstract void onPostExecute(T result);
}
