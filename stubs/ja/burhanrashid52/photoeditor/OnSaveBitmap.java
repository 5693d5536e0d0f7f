// Stand-in for the photo-editor library: the listener of PhotoEditor.saveAsBitmap, a save of the surface.
package ja.burhanrashid52.photoeditor;

import android.graphics.Bitmap;

public interface OnSaveBitmap {
    void onBitmapReady(Bitmap bitmap);

    void onFailure(Exception e);
}
