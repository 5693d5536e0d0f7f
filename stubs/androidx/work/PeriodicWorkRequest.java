// Stand-in for the androidx.work library's periodic work request: which worker, how often, tag and constraints.
package androidx.work;

import java.util.concurrent.TimeUnit;

public class PeriodicWorkRequest {
    Class<? extends Worker> workerClass;
    long intervalMillis;
    String tag;
    Constraints constraints;

    public static class Builder {
        private final PeriodicWorkRequest request = new PeriodicWorkRequest();

        public Builder(Class<? extends Worker> workerClass, long interval, TimeUnit unit) {
            request.workerClass = workerClass;
            request.intervalMillis = unit.toMillis(interval);
        }

        public Builder addTag(String tag) {
            // A second tag replaces the first here, while the library keeps every tag that is
            // added.
            request.tag = tag;
            return this;
        }

        public Builder setConstraints(Constraints constraints) {
            request.constraints = constraints;
            return this;
        }

        public PeriodicWorkRequest build() {
            return request;
        }
    }
}
