// Stand-in for the androidx.work library's work manager: runs each unique periodic work on the
// main looper, at once and then every interval, with a new worker for each run.
package androidx.work;

import android.app.ActivityThread;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class WorkManager {
    private static WorkManager instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, PeriodicWorkRequest> works = new HashMap<>();

    private WorkManager(Context context) {
        this.context = context;
    }

    public static synchronized WorkManager getInstance() {
        Context application = ActivityThread.currentApplication();
        // A new application, as in a new process, starts with no work enqueued.
        if (instance == null || instance.context != application) {
            instance = new WorkManager(application);
        }
        return instance;
    }

    /** Work already enqueued under the name stays (KEEP, the only policy). */
    public synchronized void enqueueUniquePeriodicWork(String name, ExistingPeriodicWorkPolicy policy,
            final PeriodicWorkRequest request) {
        if (works.containsKey(name)) {
            return;
        }
        works.put(name, request);
        // Runs at once on the main looper and ignores the request's constraints and the policy
        // argument; the library runs work on a background thread once its constraints hold.
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Worker worker = request.workerClass
                            .getConstructor(Context.class, WorkerParameters.class)
                            .newInstance(context, new WorkerParameters());
                    worker.doWork();
                } catch (Exception e) {
                    Log.e("WorkManager", "work " + request.workerClass.getName() + " failed", e);
                }
                handler.postDelayed(this, request.intervalMillis);
            }
        });
    }
}
