// Stand-in for a native WebP encoder library: the framework's Bitmap WEBP compression does the work.
package com.googles.webp;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public class a_2 {

    /**
     * Encodes width x height pixels, as Bitmap.copyPixelsToBuffer gives them for ARGB_8888 (so
     * stride is width * 4), into WebP bytes at the given quality.
     */
    public static byte[] a(byte[] rgba, int width, int height, int stride, int quality) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(rgba));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.WEBP, quality, out);
        bitmap.recycle();
        return out.toByteArray();
    }
}
