// Stand-in for the background-work library's network type.
package androidx.work;

public enum NetworkType {
    NOT_REQUIRED
}
