// Stand-in for libwebp's Java binding, a native WebP encoder: the framework's Bitmap WEBP compression
// does the work.
package com.google.webp;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public class libwebp {

    /**
     * Encodes width x height pixels, as Bitmap.copyPixelsToBuffer gives them for ARGB_8888 (so
     * stride is width * 4), into WebP bytes at the given quality.
     */
    public static byte[] WebPEncodeRGBA(byte[] rgba, int width, int height, int stride, float quality) {
        // The stride argument is ignored, so rows must be packed at width * 4 bytes, unlike
        // libwebp, which honours stride.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(rgba));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.WEBP, (int) quality, out);
        bitmap.recycle();
        return out.toByteArray();
    }
}
