/*
 * Callbacks a FreeHandView reports to: a finished list of points and each new magnified crop
 * bitmap.
 */
package org.ocpsoft.prettytime;

import android.graphics.Bitmap;
import android.graphics.PointF;

import java.util.List;

/**
 * Listener of the free-hand views: the traced path in image coordinates, and the magnified crop
 * around the finger.
 */
public interface FreeHandListener {
    void onPathFinished(List<PointF> points);

    void onMagnifiedCrop(Bitmap bitmap);
}
