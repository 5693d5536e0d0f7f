// Stand-in for the image-loading library's (Picasso's) request: decodes the file with BitmapFactory, at once,
// resizes it and sets it on the ImageView. A file that does not decode leaves the view as it is.
package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class RequestCreator {
    private final File file;
    private int targetWidth;
    private int targetHeight;
    private boolean centerCrop;
    private boolean onlyScaleDown;

    RequestCreator(File file) {
        this.file = file;
    }

    /** Resize to width x height. */
    public RequestCreator resize(int width, int height) {
        targetWidth = width;
        targetHeight = height;
        return this;
    }

    /** Center crop: fill the resize box and cut what stands out of it. */
    public RequestCreator centerCrop() {
        centerCrop = true;
        return this;
    }

    /** Only scale down: an image already inside the resize box keeps its size. */
    public RequestCreator onlyScaleDown() {
        onlyScaleDown = true;
        return this;
    }

    public void into(ImageView view) {
        Bitmap bitmap = null;
        try (InputStream in = new FileInputStream(file)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            // A missing file leaves the view as it is.
        }
        if (bitmap == null) {
            return;
        }
        if (targetWidth > 0 && targetHeight > 0) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float scaleX = (float) targetWidth / width;
            float scaleY = (float) targetHeight / height;
            float scale = centerCrop ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
            if (!onlyScaleDown || scale < 1) {
                int cropWidth = centerCrop ? Math.min(width, Math.round(targetWidth / scale)) : width;
                int cropHeight = centerCrop ? Math.min(height, Math.round(targetHeight / scale)) : height;
                Matrix matrix = new Matrix();
                matrix.setScale(scale, scale);
                bitmap = Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2,
                        cropWidth, cropHeight, matrix, true);
            }
        }
        view.setImageBitmap(bitmap);
    }
}
