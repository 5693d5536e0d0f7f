/*
 * Offers static bitmap helpers for unit conversion, copying, squaring, fitting inside a box,
 * capturing a View and trimming transparent borders. viewToBitmap first tries the view's ready
 * drawing cache, then a measure, layout and rebuilt cache, then drawing at layout-param size, and
 * may still return null. trimTransparent scans a bulk pixel buffer and falls back to a per-pixel
 * scan if that throws. Both scans crop to the smallest box around visible pixels, or return a full
 * copy when there are none.
 */
package com.minovan.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.View;

import java.nio.IntBuffer;

public class BitmapUtils {


    public static float dpToPx(float dp, Context context){
        // DENSITY_DEFAULT is 160, so 10 dp on a 480 dpi screen gives 10 * 3 = 30 px.
        return dp * ((float)context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    public static Bitmap copyBitmap(Bitmap bitmap) {
        // The copy keeps the source config and is mutable.
        return bitmap.copy(bitmap.getConfig(), true);
    }

    public static Bitmap toSquare(Bitmap bitmap, int size) {

        Bitmap squaredImage = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(squaredImage);
        // The source is drawn at the top left without scaling. A 100 by 50 bitmap with size 100
        // leaves the lower 50 rows transparent, and anything beyond size is cut off.
        canvas.drawBitmap(bitmap, 0, 0, new Paint());
        return squaredImage;
    }

    public static Bitmap scaleToFit(Bitmap bitmap, int contW, int contH) {
        if (contW > 0 && contH > 0) {
            float bitW = bitmap.getWidth();
            float bitH = bitmap.getHeight();
            float bitRatio = bitW / bitH;
            float viewRatio = (float) contW / contH;
            // Example: a 400 by 200 bitmap (ratio 2) in a 300 by 300 box keeps width 300 and gets
            // height 300 / 2 = 150. A box with a zero or negative side returns an unscaled copy
            // instead.
            if (viewRatio > bitRatio) {
                contW = (int) (contH * bitRatio);
            } else {
                contH = (int) (contW / bitRatio);
            }
            return Bitmap.createScaledBitmap(bitmap, contW, contH, true);
        } else {
            return copyBitmap(bitmap);
        }
    }

    public static Bitmap viewToBitmap(final View stickerView) {
        stickerView.setDrawingCacheEnabled(true);

        // A ready drawing cache is copied, since the view reuses or recycles its own bitmap.
        Bitmap bitmap = stickerView.getDrawingCache();
        if (bitmap != null) {
            return Bitmap.createBitmap(bitmap);
        }

        try {
            // UNSPECIFIED specs let the view measure at the size it wants.
            stickerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            stickerView.layout(0, 0, stickerView.getMeasuredWidth(), stickerView.getMeasuredHeight());
            stickerView.buildDrawingCache(true);
            if (stickerView.getDrawingCache() != null) {
                bitmap = Bitmap.createBitmap(stickerView.getDrawingCache());
            }
        } catch (Exception e) {
            // falls back to drawing the view directly below
        }
        if (bitmap == null) {
            bitmap = drawViewToBitmap(stickerView);
        }
        return bitmap;
    }

    public static Bitmap trimTransparent(Bitmap bitmap) {
        try {
            return cropTransparentFast(bitmap);
        } catch (Exception e){
            return cropTransparentSlow(bitmap);
        }
    }

    private static Bitmap drawViewToBitmap(View view) {
        try {
            int width = view.getLayoutParams().width;
            int height = view.getLayoutParams().height;
            // Zero or negative layout sizes, such as MATCH_PARENT, make createBitmap throw, and
            // the catch turns that into null.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.layout(0, 0, view.getLayoutParams().width, view.getLayoutParams().height);
            view.draw(canvas);

            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap cropTransparentFast(Bitmap bitmap) {
        // The buffer holds one int per pixel, matching the 4 bytes of an ARGB_8888 bitmap.
        IntBuffer buffer = IntBuffer.allocate(bitmap.getWidth() * bitmap.getHeight());
        bitmap.copyPixelsToBuffer(buffer);
        // The bounds start inverted so the first visible pixel sets all four. If none is found,
        // right stays below left.
        int left = bitmap.getWidth();
        int right = -1;
        int top = bitmap.getHeight();
        int bottom = -1;

        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int alpha = (buffer.get(y * bitmap.getWidth() + x) >> 24) & 0xff;
                if (alpha > 0) {
                    if (x < left) {
                        left = x;
                    }
                    if (x > right) {
                        right = x;
                    }
                    if (y < top) {
                        top = y;
                    }
                    if (y > bottom) {
                        bottom = y;
                    }
                }
            }
        }
        if (right < left || bottom < top) {
            return copyBitmap(bitmap);
        } else {
            // Example: visible pixels spanning x 3 to 7 and y 2 to 4 give a 5 by 3 crop starting
            // at (3, 2).
            return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
        }
    }

    public static Bitmap cropTransparentSlow(Bitmap bitmap) {
        try {
            int left = bitmap.getWidth();
            int right = -1;
            int top = bitmap.getHeight();
            int bottom = -1;

            for (int y = 0; y < bitmap.getHeight(); y++) {
                for (int x = 0; x < bitmap.getWidth(); x++) {
                    // Any pixel whose color int is not 0 counts as content here.
                    if (bitmap.getPixel(x, y) != Color.TRANSPARENT) {
                        if (x < left) {
                            left = x;
                        }
                        if (x > right) {
                            right = x;
                        }
                        if (y < top) {
                            top = y;
                        }
                        if (y > bottom) {
                            bottom = y;
                        }
                    }
                }
            }
            if (right < left || bottom < top) {
                return copyBitmap(bitmap);
            } else {
                return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure returns an uncropped copy.
            return copyBitmap(bitmap);
        }
    }
}
