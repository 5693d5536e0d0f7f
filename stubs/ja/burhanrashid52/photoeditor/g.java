// Stand-in for the photo-editor library: the listener of PhotoEditor.a(k, g), a save of the surface.
package ja.burhanrashid52.photoeditor;

import android.graphics.Bitmap;

public interface g {
    void a(Bitmap bitmap);

    void a(Exception e);
}
