// Stand-in for the androidx.work library's constraints: the values are kept as given, none is enforced.
package androidx.work;

public class Constraints {
    boolean requiresBatteryNotLow;
    NetworkType requiredNetworkType = NetworkType.NOT_REQUIRED;
    boolean requiresCharging;

    public static class Builder {
        private final Constraints constraints = new Constraints();

        public Builder setRequiresBatteryNotLow(boolean value) {
            constraints.requiresBatteryNotLow = value;
            return this;
        }

        public Builder setRequiredNetworkType(NetworkType network) {
            constraints.requiredNetworkType = network;
            return this;
        }

        public Builder setRequiresCharging(boolean value) {
            constraints.requiresCharging = value;
            return this;
        }

        /**
         * Returns the same object on every call, so later setter calls change it too; the library
         * builds a new Constraints each time.
         */
        public Constraints build() {
            return constraints;
        }
    }
}
