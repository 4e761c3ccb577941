/*
 * An ImageView whose view scale follows pinch gestures, kept between 1x and 4x, while
 * single-finger touches go through the normal ImageView handling, such as click listeners.
 */
package com.galdavo.viewlargerimage.photoview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that zooms its picture with a pinch (1x to 4x).
 */
public class PhotoView extends ImageView {

    private final ScaleGestureDetector detector;

    public PhotoView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // The new scale is the current scale times the gesture's factor, then clamped: at
                // 3.5x, a factor of 1.5 gives 5.25, which is cut to 4.
                float scale = Math.max(1f, Math.min(4f, getScaleX() * d.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        // Events with more than one pointer are consumed so a pinch doesn't also count as a click;
        // with one pointer, the default handling decides.
        return event.getPointerCount() > 1 || super.onTouchEvent(event);
    }
}
