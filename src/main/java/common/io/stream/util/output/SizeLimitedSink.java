/*
 * An in-memory OutputStream that collects bytes, checks each write against a fixed cap before
 * storing it, and returns the collected bytes as text.
 */
package common.io.stream.util.output;

import app.io.stream.ByteLimitException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Keeps what is written, up to limit bytes; a write past the limit throws ByteLimitException and
 * keeps nothing of it.
 */
public class SizeLimitedSink extends OutputStream {

    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final int limit;

    public SizeLimitedSink(int limit) {
        this.limit = limit;
    }

    @Override
    public void write(int b) throws IOException {
        write(new byte[]{(byte) b}, 0, 1);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        // Exactly limit bytes is allowed: with limit 10 and 8 bytes stored, a 2-byte write fits
        // and a 3-byte write throws.
        if (bytes.size() + len > limit) {
            throw new ByteLimitException("More than " + limit + " bytes");
        }
        bytes.write(b, off, len);
    }

    @Override
    public String toString() {
        // Decodes with the platform default charset.
        return bytes.toString();
    }
}
