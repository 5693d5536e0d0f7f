// Stand-in for the androidx.work library's network type.
package androidx.work;

public enum NetworkType {
    /**
     * Only NOT_REQUIRED exists here; the library also has CONNECTED and UNMETERED.
     */
    NOT_REQUIRED
}
