package org.ocpsoft.prettytime;

import android.graphics.Bitmap;
import android.graphics.PointF;

import java.util.List;

/**
 * Listener of the free-hand views: the traced path in image coordinates, and the magnified crop
 * around the finger.
 */
public interface b_2 {
    void a(List<PointF> points);

    void a(Bitmap bitmap);
}
