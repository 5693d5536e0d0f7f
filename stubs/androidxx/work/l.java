// Stand-in for the background-work library's periodic work request: which worker, how often, tag and constraints.
package androidxx.work;

import java.util.concurrent.TimeUnit;

public class l {
    Class<? extends Worker> workerClass;
    long intervalMillis;
    String tag;
    c_2 constraints;

    public static class a_2 {
        private final l request = new l();

        public a_2(Class<? extends Worker> workerClass, long interval, TimeUnit unit) {
            request.workerClass = workerClass;
            request.intervalMillis = unit.toMillis(interval);
        }

        public a_2 a(String tag) {
            request.tag = tag;
            return this;
        }

        public a_2 a(c_2 constraints) {
            request.constraints = constraints;
            return this;
        }

        public l a() {
            return request;
        }
    }
}
