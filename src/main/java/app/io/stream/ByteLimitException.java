/*
 * Checked I/O exception type that carries only a caller-supplied message.
 */
package app.io.stream;

import java.io.IOException;

public class ByteLimitException extends IOException {
    public ByteLimitException(String message) {
        super(message);
    }
}
