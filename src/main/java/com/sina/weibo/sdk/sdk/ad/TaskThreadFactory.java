/*
 * Supplies BaseAsyncTask's pool with threads named from a shared prefix and a running number.
 */
package com.sina.weibo.sdk.sdk.ad;

import com.sina.weibo.sdk.sdk.AdConstants;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names threads AdConstants.THREAD_NAME_PREFIX plus a counter that starts at 1.
 */
final class TaskThreadFactory implements ThreadFactory
{
    private final AtomicInteger threadCount = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable runnable)
    {
        // getAndIncrement keeps numbers unique when threads are created at the same time. The
        // factory is a static in BaseAsyncTask, so numbering carries on across replaced pools.
        return new Thread(runnable, AdConstants.THREAD_NAME_PREFIX + threadCount.getAndIncrement());
    }
}
