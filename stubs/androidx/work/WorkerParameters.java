// Stand-in for the background-work library's worker parameters: carries nothing the callers read.
package androidx.work;

public class WorkerParameters {
}
