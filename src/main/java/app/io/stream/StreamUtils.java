/*
 * Copies an input stream to an output stream in buffered chunks and returns the number of bytes
 * copied; copy uses a 4096-byte buffer. Loading the class prints a line separator into a four-byte
 * SizeLimitedSink and rethrows any failure unchanged.
 */
package app.io.stream;

import common.io.stream.util.output.SizeLimitedSink;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

public class StreamUtils {
    static {
        try {
            // Writes a line separator into a small sink; the text is not kept
            try (SizeLimitedSink sink = new SizeLimitedSink(4); PrintWriter writer = new PrintWriter(sink)) {
                writer.println();
            }
        } catch (Throwable thrown) {
            // rethrow never returns, so the throw keyword here only satisfies the compiler.
            throw rethrow(thrown);
        }
    }

    public static int copyToInt(InputStream source, OutputStream output) throws IOException {
        long size = copy(source, output);
        // A count above Integer.MAX_VALUE, such as 3,000,000,000, yields -1 even though every byte
        // was already copied.
        return size > Integer.MAX_VALUE ? -1 : (int) size;
    }

    public static long copyWithBufferSize(InputStream source, OutputStream output, int bufferSize) throws IOException {
        return copyWithBuffer(source, output, new byte[bufferSize]);
    }

    public static long copyWithBuffer(InputStream source, OutputStream output, byte[] buf) throws IOException {
        long size = 0;
        int c;
        while ((c = source.read(buf)) != -1) {
            // Only the first c bytes of buf hold data from this read.
            output.write(buf, 0, c);
            size += c;
        }
        return size;
    }

    public static long copy(InputStream source, OutputStream output) throws IOException {
        return copyWithBufferSize(source, output, 4096);
    }

    // Throws any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased, so nothing is checked, and T is inferred as RuntimeException at the
        // call site.
        throw (T) thrown;
    }
}
