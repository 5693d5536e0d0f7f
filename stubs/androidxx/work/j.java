// Stand-in for the background-work library's network type.
package androidxx.work;

public enum j {
    NOT_REQUIRED
}
