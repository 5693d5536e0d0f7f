// Stand-in for the background-work library's synchronous worker: k() does one run's work.
package androidxx.work;

import android.content.Context;

public abstract class Worker extends ListenableWorker {

    public Worker(Context context, WorkerParameters params) {
        super(context, params);
    }

    public abstract ListenableWorker.a_2 k();
}
