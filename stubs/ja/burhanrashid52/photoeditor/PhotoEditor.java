// Stand-in for the photo-editor library: images stacked on an editor surface, undo, and a save of the
// surface to a bitmap.
package ja.burhanrashid52.photoeditor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class PhotoEditor {
    private final FrameLayout surface;

    /**
     * The library builds its editor with PhotoEditor.Builder around a PhotoEditorView; here any
     * FrameLayout serves as the surface.
     */
    public PhotoEditor(FrameLayout surface) {
        this.surface = surface;
    }

    /**
     * The number of images on the surface.
     */
    public int getAddedViewCount() {
        return surface.getChildCount();
    }

    public void addImage(Bitmap bitmap) {
        ImageView imageView = new ImageView(surface.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        surface.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Undo: removes the last added image.
     */
    public void undo() {
        if (getAddedViewCount() > 0) {
            surface.removeViewAt(getAddedViewCount() - 1);
        }
    }

    /**
     * Draws the surface at its size into a new bitmap and hands it to the listener.
     */
    public void saveAsBitmap(SaveSettings settings, OnSaveBitmap listener) {
        // This stub runs the save synchronously on the caller's thread, so the listener is called
        // before saveAsBitmap returns.
        Bitmap bitmap;
        try {
            bitmap = Bitmap.createBitmap(surface.getWidth(), surface.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            if (!settings.transparent && surface.getBackground() != null) {
                surface.getBackground().draw(canvas);
            }
            for (int i = 0; i < getAddedViewCount(); i++) {
                View child = surface.getChildAt(i);
                canvas.save();
                canvas.translate(child.getLeft(), child.getTop());
                child.draw(canvas);
                canvas.restore();
            }
        } catch (Exception e) {
            listener.onFailure(e);
            return;
        }
        if (settings.clearViews) {
            surface.removeAllViews();
        }
        listener.onBitmapReady(bitmap);
    }
}
