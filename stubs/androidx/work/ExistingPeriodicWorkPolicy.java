// Stand-in for the androidx.work library's policy for unique work: KEEP keeps the work already enqueued.
package androidx.work;

public enum ExistingPeriodicWorkPolicy {
    /**
     * Only KEEP exists here; the library also has REPLACE.
     */
    KEEP
}
