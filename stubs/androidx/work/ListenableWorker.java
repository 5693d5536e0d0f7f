// Stand-in for the androidx.work library's worker base: holds the context; Result is a run's result.
package androidx.work;

import android.content.Context;

public abstract class ListenableWorker {
    private final Context context;

    public ListenableWorker(Context context, WorkerParameters params) {
        this.context = context.getApplicationContext();
    }

    public final Context getApplicationContext() {
        return context;
    }

    public static class Result {
        private static final Result SUCCESS = new Result();

        private Result() {
        }

        /** Success. */
        public static Result success() {
            // Only success exists here; the library also has failure() and retry().
            return SUCCESS;
        }
    }
}
