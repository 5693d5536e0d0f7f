// Stand-in for the background-work library's policy for unique work: KEEP keeps the work already enqueued.
package androidxx.work;

public enum f {
    KEEP
}
