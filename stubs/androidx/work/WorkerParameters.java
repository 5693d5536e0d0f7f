// Stand-in for the androidx.work library's worker parameters: carries nothing the callers read.
package androidx.work;

/**
 * Empty here; the library's parameters carry the work id, tags and input data.
 */
public class WorkerParameters {
}
