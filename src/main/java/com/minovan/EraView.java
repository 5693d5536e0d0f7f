package com.minovan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import org.ocpsoft.prettytime.FreeHandListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A zoomable {@link SubsamplingScaleImageView} on which the user traces a free-hand path.
 * The traced points are kept in image coordinates and reported to the listener.
 */
public class EraView extends SubsamplingScaleImageView implements View.OnTouchListener {

    private final Paint paint = new Paint();
    private final Path path = new Path();
    private final PointF nextPoint = new PointF();
    private PointF lastPoint = new PointF();
    private int strokeWidth;

    private PointF startPoint;
    private PointF lastTouchPoint;
    private boolean drawing = false;

    private FreeHandListener listener;

    private List<PointF> points;

    public EraView(Context context) {
        this(context,null);
        setMaxScale(10);
    }

    public EraView(Context context, AttributeSet attr) {
        super(context, attr);
        init();
        setMaxScale(10);
    }


    private void init() {
        setOnTouchListener(this);
        strokeWidth = (int) (getResources().getDisplayMetrics().densityDpi /
                60F);
        System.out.println("strokeWidth " + strokeWidth);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.TRANSPARENT);
        if (!isReady()) {
            return;
        }

        paint.setAntiAlias(true);

        if (points != null && points.size() >= 2) {
            path.reset();
            sourceToViewCoord(points.get(0).x, points.get(0).y, lastPoint);
            path.moveTo(lastPoint.x, lastPoint.y);
            for (int i = 1; i < points.size(); i++) {
                sourceToViewCoord(points.get(i).x, points.get(i).y, nextPoint);
                path.quadTo(lastPoint.x, lastPoint.y, (nextPoint.x + lastPoint.x) / 2, (nextPoint.y + lastPoint.y) / 2);
                lastPoint.set(nextPoint);
            }
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setColor(Color.TRANSPARENT);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int yOffset = -60;
        try {
            // Once a path exists and no stroke is in progress, let the image view handle the gesture
            if ((points != null) && !drawing) {
                return super.onTouchEvent(event);
            }

            boolean consumed = false;
            int action = event.getActionMasked();
            int pointerCount = event.getPointerCount();

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    if (event.getActionIndex() == 0) {
                        startPoint = new PointF(event.getX(), event.getY() + yOffset);
                        lastTouchPoint = new PointF(event.getX(), event.getY() + yOffset);
                    } else {
                        startPoint = null;
                        lastTouchPoint = null;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    PointF touchPoint = viewToSourceCoord(event.getX(), event.getY() + yOffset);
                    PointF touchSourcePoint = new PointF(touchPoint.x, touchPoint.y);


                    PointF startSourcePoint = null;
                    if (startPoint != null) {
                        startSourcePoint = new PointF(viewToSourceCoord(startPoint).x, viewToSourceCoord(startPoint).y);
                    }

                    // One finger is down
                    if ((pointerCount == 1) && (startPoint != null)) {
                        // Only drag if we've moved far enough
                        float dx = Math.abs(event.getX() - lastTouchPoint.x);
                        float dy = Math.abs(event.getY() + yOffset - lastTouchPoint.y);
                        if ((dx >= 3) || (dy >= 3)) {
                            if (points == null) {
                                points = new ArrayList<>();
                                points.add(startSourcePoint);
                            }
                            points.add(touchSourcePoint);

                            lastTouchPoint.x = event.getX();
                            lastTouchPoint.y = event.getY() + yOffset;
                            drawing = true;
                        }
                        invalidate();
                        consumed = true;
                    } else if (pointerCount == 1) {
                        consumed = true;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_UP:
                    if (points != null) {
                        points.add(new PointF(viewToSourceCoord(startPoint).x, viewToSourceCoord(startPoint).y));

                        // Notify the listener shortly after the path is finished
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onPathFinished(points);
                                }
                            }
                        }, 300);
                    }
                    invalidate();
                    drawing = false;
                    lastTouchPoint = null;
                    startPoint = null;
                    break;
            }

            if (consumed || super.onTouchEvent(event)) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return super.onTouchEvent(event);
        }
    }


    public void setFreeHandListener(FreeHandListener listener) {
        this.listener = listener;
    }
}
