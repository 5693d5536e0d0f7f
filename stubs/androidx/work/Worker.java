// Stand-in for the androidx.work library's synchronous worker: doWork() does one run's work.
package androidx.work;

import android.content.Context;

/**
 * Unlike the library, nothing here moves doWork() onto a background thread.
 */
public abstract class Worker extends ListenableWorker {

    public Worker(Context context, WorkerParameters params) {
        super(context, params);
    }

    public abstract ListenableWorker.Result doWork();
}
