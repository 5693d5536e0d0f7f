/*
 * Draws a two-color checkerboard. The constructor paints one bitmap of 2x2 squares and installs it
 * as a repeating shader on the shared paint, so draw only fills the canvas with that paint, and
 * alpha and color filter changes go to the same paint.
 */
package app.ui.checker;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class CheckerDrawable extends Drawable {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int tileSize;
    private int colorA;
    private int colorB;

    private CheckerDrawable(Builder builder) {
        this.tileSize = builder.tileSize;
        this.colorA = builder.colorA;
        this.colorB = builder.colorB;
        buildTile();
    }

    private void buildTile() {
        // With the default tileSize of 40 the bitmap is 80x80; a tileSize of zero makes
        // createBitmap throw.
        Bitmap tile = Bitmap.createBitmap(tileSize * 2, tileSize * 2, Bitmap.Config.ARGB_8888);
        Paint tilePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tilePaint.setStyle(Paint.Style.FILL);

        Canvas canvas = new Canvas(tile);
        Rect rect = new Rect(0, 0, tileSize, tileSize);

        tilePaint.setColor(colorA);
        canvas.drawRect(rect, tilePaint);
        // One rect is moved between squares: for size 40 its corners go (0,0) and (40,40) in
        // colorA, then (0,40) and (40,0) in colorB.
        rect.offset(tileSize, tileSize);
        canvas.drawRect(rect, tilePaint);

        tilePaint.setColor(colorB);
        rect.offset(-tileSize, 0);
        canvas.drawRect(rect, tilePaint);
        rect.offset(tileSize, -tileSize);
        canvas.drawRect(rect, tilePaint);

        paint.setShader(new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
    }

    /**
     * Holds only default values, which the private constructor reads directly.
     */
    public static final class Builder {
        private int tileSize = 40;
        private int colorA = 0xffc2c2c2;
        private int colorB = 0xfff3f3f3;
    }

    public static CheckerDrawable createDefault() {
        return new CheckerDrawable(new Builder());
    }

    @Override
    public void draw(Canvas canvas) {
        // drawPaint covers the whole clip rather than just getBounds, with the tiles anchored at
        // the canvas origin.
        canvas.drawPaint(paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
