/*
 * Turns single-finger drags into a traced outline on a zoomable image. onTouchEvent passes
 * zooming, panning and multi-touch to the parent view and sends down and move events to
 * handleTouch. handleTouch stores points in source coordinates, so they stay on the same image
 * pixels at any zoom. Each of those events also calls refreshBitmap, which snapshots the view and
 * sends a crop around the finger to the listener. onDraw converts the points back on every frame,
 * and undo trims the list and repeats both steps.
 */
package org.ocpsoft.prettytime;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Magnifier;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A zoomable image view that records a freehand path while zoom is disabled. It draws the path as
 * a red dotted line and passes a magnified crop around the finger to the listener.
 */
public class FreeHandView extends SubsamplingScaleImageView implements View.OnTouchListener {

    /**
     * Shared by every onDraw call, which sets all of its options again each time.
     */
    private final Paint paint = new Paint();

    /**
     * Rebuilt from points on every draw.
     */
    private final Path path = new Path();

    /**
     * Scratch point that sourceToViewCoord fills in onDraw, so drawing allocates no point per
     * vertex.
     */
    private final PointF currentPoint = new PointF();
    /**
     * Only previousPoint gets a value here; startPoint and lastTouchPoint stay null until the
     * first down.
     */
    private PointF startPoint, lastTouchPoint, previousPoint = new PointF();
    /**
     * Stays null until the first drag; undo returns false only while it is null.
     */
    private List<PointF> points; // in source coordinates
    private FreeHandListener listener;

    private int strokeWidth;
    /**
     * Set together with the first recorded point; nothing in this class clears it.
     */
    private boolean moved = false;
    /**
     * The crop last given to the listener; this view owns it.
     */
    private Bitmap scaledBitmap;
    private Bitmap drawingCache;

    public FreeHandView(Context context, AttributeSet attr) {
        super(context, attr);
        initView();
        setMaxScale(10);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) new Magnifier(this);

    }

    public FreeHandView(Context context) {
        this(context, null);
        setMaxScale(10);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) new Magnifier(this);
    }

    /**
     * x and y are percentages of the bitmap size. For a 1000x800 bitmap, zoom 5 and x 95, the crop
     * is 200x160. Its start of 850 overflows, so it steps back by 2 to 800.
     */
    private Bitmap cropBitmap(float zoomLevel, Bitmap bitmapToCrop, float xPercent, float yPercent) {
        if (bitmapToCrop != null) {
            // Changes the caller's bitmap itself, not a copy.
            bitmapToCrop.setDensity(Bitmap.DENSITY_NONE);

            // A zoom out of range falls back to 2, and coordinates out of range fall back to 50,
            // the centre.
            if (zoomLevel < 0 || zoomLevel > 10)
                zoomLevel = 2;

            if (xPercent < 0 || xPercent > 100)
                xPercent = 50;

            if (yPercent < 0 || yPercent > 100)
                yPercent = 50;

            float bitmapWidth = bitmapToCrop.getWidth();
            float bitmapHeight = bitmapToCrop.getHeight();

            // The crop is the bitmap size divided by the zoom, so zoom 5 keeps a fifth of each
            // side.
            float cutWidth = bitmapWidth / zoomLevel;
            float cutHeight = bitmapHeight / zoomLevel;

            // Starts the crop so that the point sits in its middle, before any clamping.
            float resultX = xPercent * bitmapWidth / 100 - (cutWidth / 2);
            float resultY = yPercent * bitmapHeight / 100 - (cutHeight / 2);

            // A point near the left or top edge clamps to 0, and the crop then sits off-centre.
            if (resultX < 0) resultX = 0;

            if (resultY < 0) resultY = 0;

            while (resultX + cutWidth > bitmapWidth) {
                resultX -= 2;
            }

            while (resultY + cutHeight > bitmapHeight) {
                resultY -= 2;
            }

            return Bitmap.createBitmap(bitmapToCrop, Math.round(resultX), Math.round(resultY), Math.round(cutWidth), Math.round(cutHeight));
        }

        // refreshBitmap only passes a non-null cache, so it never receives this null.
        return null;
    }

    private void refreshBitmap(int x, int y) {
        // Destroying and then rebuilding makes the snapshot show the current frame, red path
        // included, instead of the earlier cached one.
        destroyDrawingCache();
        buildDrawingCache();
        // Null when the view can't build a cache; no crop is made then.
        drawingCache = getDrawingCache();

        if (drawingCache != null) {
            // This is an integer percent of the view size: x 540 on a 1080-wide view gives 50. y
            // is shifted up 2 px like the recorded points.
            int xPercent = x * 100 / this.getWidth();
            int yPercent = (y - 2) * 100 / this.getHeight();

            // The previous crop is recycled here, so the listener must not keep it past the next
            // call.
            if (this.scaledBitmap != null)
                this.scaledBitmap.recycle();

            // Zoom 5 on a 1080x1920 view gives a 216x384 crop.
            this.scaledBitmap = cropBitmap(5, drawingCache, xPercent, yPercent);

            // Called without a null check, so setFreeHandListener must run before the first drag.
            listener.onMagnifiedCrop(this.scaledBitmap);
        }
    }


    /**
     * onTouchEvent calls this only for down and move with one pointer and false. It returns true
     * for those events, so super never sees them and the image doesn't pan while drawing.
     */
    private boolean handleTouch(MotionEvent event, boolean isSubScaleEnabled, int pointerCount) {
        final int pointerIndex = event.getActionIndex();
        // Only a down anchors the start point; a move is measured from it. Other pointers record
        // nothing.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Stored in view coordinates, already 2 px above the finger.
            startPoint = new PointF(event.getX(), event.getY() - 2);
            // Kept unshifted, because it is only used for the movement threshold in view pixels.
            lastTouchPoint = new PointF(event.getX(), event.getY());
        } else if (pointerIndex != 0) {
            startPoint = null;
            lastTouchPoint = null;
        }
        // The y shift is applied twice: 2 view px before converting and 2 source px after. At
        // scale 2 with no offset, that puts the point 3 source px above the finger.
        PointF point = viewToSourceCoord(event.getX(), event.getY() - 2);
        PointF current = new PointF(point.x, point.y - 2);
        // The start gets the same double shift, so it lines up with the recorded points.
        PointF start = startPoint == null ? null : new PointF(viewToSourceCoord(startPoint).x, viewToSourceCoord(startPoint).y - 2);
        boolean result = true;
        if (pointerCount == 1 && startPoint != null) {
            final float distX = Math.abs(event.getX() - lastTouchPoint.x);
            final float distY = Math.abs(event.getY() - lastTouchPoint.y);

            // Small moves add up: lastTouchPoint moves only when a point is stored, so two 1 px
            // moves in x record one point, on the second move.
            if (distX >= 2 || distY >= 2) {
                // The first recorded movement puts the start point in the list before the current
                // one.
                if (points == null) {
                    points = new ArrayList<>();
                    points.add(start);
                }

                // Later strokes add to the same list without their start point, so onDraw joins
                // each one to the end of the previous stroke.
                points.add(current);
                lastTouchPoint.x = event.getX();
                lastTouchPoint.y = event.getY();
                moved = true;
            }
            // The crop is refreshed on every down or move, even one too small to record.
            refreshBitmap((int) event.getX(), (int) event.getY());
            invalidate();
        } else if (pointerCount != 1) {
            // Multi-pointer events report isSubScaleEnabled as their handled result.
            result = isSubScaleEnabled;
        }
        return result;
    }

    private void initView() {
        setOnTouchListener(this);
        // Stroke width scales with screen density: 480 dpi gives 16 px.
        strokeWidth = (int) (getResources().getDisplayMetrics().densityDpi / 30.0F);
    }

    public boolean undo() {
        if (points != null) {
            // Drops the last six points. Six or fewer leave an empty list, not null, so later
            // calls still return true. The kept part is a subList view of the old list.
            points = !(points.size() > 6) ? new ArrayList<PointF>() : points.subList(0, points.size() - 6);
            if (!points.isEmpty()) {
                // Moves the crop to the new last point, converted back to view coordinates.
                PointF lastViewPosition = sourceToViewCoord(points.get(points.size() - 1));
                int x = (int) lastViewPosition.x;
                int y = (int) lastViewPosition.y;
                refreshBitmap(x, y);
            }
            // Redraws the shorter path even when an empty list leaves the crop unchanged.
            invalidate();
            return true;
        }
        return false;
    }

    /**
     * Returns the live list, not a copy: null before the first drag, and possibly a subList view
     * after undo.
     */
    public List<PointF> getPoints() {
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // sourceToViewCoord needs the image scale, which is only set once the view is ready.
        if (!isReady())
            return;

        paint.setAntiAlias(true);

        // Each segment is a quadratic curve to the midpoint of neighbouring points, which smooths
        // the line. Two points are the minimum.
        if (points != null && points.size() >= 2) {
            path.reset();
            // The first point only moves the pen; curves start from the second point.
            sourceToViewCoord(points.get(0).x, points.get(0).y, previousPoint);
            path.moveTo(previousPoint.x, previousPoint.y);
            for (int i = 1; i < points.size(); i++) {
                sourceToViewCoord(points.get(i).x, points.get(i).y, currentPoint);
                // The control point is the previous point and the end is the midpoint. With points
                // (0,0) and (10,0) the curve ends at (5,0), so the line stops halfway between the
                // last two points.
                path.quadTo(previousPoint.x, previousPoint.y, (currentPoint.x + previousPoint.x) / 2, (currentPoint.y + previousPoint.y) / 2);
                // Updated after quadTo so that this point controls the next curve.
                previousPoint.set(currentPoint);
            }

            paint.setDither(true);

            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);

            paint.setColor(Color.RED);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            // Dashes of 1 px with round caps and gaps of twice the stroke width draw a row of
            // round dots.
            paint.setPathEffect(new DashPathEffect(new float[]{1, strokeWidth * 2}, 0));
            paint.setStrokeCap(Paint.Cap.ROUND);

            canvas.drawPath(path, paint);

        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets every event reach onTouchEvent.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

            // Any exception while recording sends the same event to super instead.
            try {

                boolean isZoomEnabled = isZoomEnabled();

                // With zoom enabled the view only pans and zooms; nothing is drawn.
                if (isZoomEnabled) {
                    return super.onTouchEvent(event);
                }

                // Multi-touch goes to the zoomable view
                int pointerCount = event.getPointerCount();

                if (pointerCount > 1) {
                    return super.onTouchEvent(event);
                }

                if (points != null) {
                    if (!moved)
                        return super.onTouchEvent(event);
                }

                pointerCount = event.getPointerCount();

                boolean handled = false;
                // Only down and move are recorded. Other actions, such as up, go straight to the
                // zoomable view.
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        handled = handleTouch(event, false, pointerCount);
                }

                if (!handled) {
                    boolean handledBySuper = super.onTouchEvent(event);

                    if (handledBySuper) {
                        return true;
                    }
                    return false;
                }
                return true;
            } catch (Exception e) {
                return super.onTouchEvent(event);
            }
    }

    public void setFreeHandListener(FreeHandListener freeHandListener) {
        this.listener = freeHandListener;
    }
}
