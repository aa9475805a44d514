/*
 * Turns double taps and pinches on a ClipImageView into changes of that view's suppMatrix. A
 * double tap posts a ScaleAnimator that moves the scale, read from matrix entry 0, through a
 * cycle: midScale, then maxScale, then back to minScale. A pinch applies the detector's factor at
 * once, clamped to the range from minScale to maxScale, around the view centre, and then recentres
 * the image. Both detectors use this object as their listener, so touch events must be passed to
 * them for either path to run.
 */
package ui.headimg;

import android.content.Context;
import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import com.ralrofen.beautyleg.utils.headimg.ClipImageView;

public final class ClipGestureListener
        extends GestureDetector.SimpleOnGestureListener
        implements ScaleGestureDetector.OnScaleGestureListener {
    public final ClipImageView imageView;
    public final ScaleGestureDetector scaleDetector;
    public final GestureDetector gestureDetector;
    public final float touchSlop;
    public float lastPointerCount;
    public float lastTouchX;
    public float lastTouchY;
    public boolean isDragging;
    public VelocityTracker velocityTracker;

    /**
     * touchSlop is the platform's scaled distance a touch may move before it counts as a drag.
     */
    public ClipGestureListener(ClipImageView imageView, Context context) {
        this.imageView = imageView;
        this.scaleDetector = new ScaleGestureDetector(context, this);
        this.gestureDetector = new GestureDetector(context, this);
        this.gestureDetector.setOnDoubleTapListener(this);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        ClipImageView ciView = this.imageView;
        try {
            Matrix matrix = ciView.suppMatrix;
            float[] values = ciView.matrixValues;
            matrix.getValues(values);
            // values[0] is the matrix's x scale, which serves as the current zoom level.
            float scale = values[0];
            float focusX = (float) (ciView.getWidth() / 2);
            float focusY = (float) (ciView.getHeight() / 2);
            float midScale = ciView.midScale;
            // Example with min 1, mid 2 and max 3: a scale of 1.5 animates to 2, a scale of 2.5
            // animates to 3, and a scale of 3 or more returns to 1. The animation always pivots on
            // the view centre.
            if (scale < midScale) {
                ciView.post(new ScaleAnimator(ciView, scale, midScale, focusX, focusY));
            } else {
                if (scale >= midScale) {
                    float maxScale = ciView.maxScale;
                    if (scale < maxScale) {
                        ciView.post(new ScaleAnimator(ciView, scale, maxScale, focusX, focusY));
                        return true;
                    }
                }
                ciView.post(new ScaleAnimator(ciView, scale, ciView.minScale, focusX, focusY));
            }
        } catch (Exception ignored) {
        }
        return true;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        ClipImageView ciView = this.imageView;
        float minScale = ciView.minScale;
        Matrix matrix = ciView.suppMatrix;
        float[] values = ciView.matrixValues;
        matrix.getValues(values);
        float scale = values[0];
        float scaleFactor = detector.getScaleFactor();
        if (ciView.getDrawable() != null) {
            float maxScale = ciView.maxScale;
            // Scales only when zooming in below maxScale or zooming out above minScale, so a pinch
            // that pushes past a limit is ignored.
            if ((scale < maxScale && scaleFactor > 1.0f) || (scale > minScale && scaleFactor < 1.0f)) {
                // Clamping example: at scale 2 with max 3, a factor of 2 would give 4, so it
                // becomes 3/2 = 1.5 and the scale lands exactly on 3.
                if (scaleFactor * scale < minScale) {
                    scaleFactor = minScale / scale;
                }
                if (scaleFactor * scale > maxScale) {
                    scaleFactor = maxScale / scale;
                }
                // The pivot is the view centre, not the pinch focus. centerImage then realigns the
                // image inside the view.
                matrix.postScale(scaleFactor, scaleFactor, (float) (ciView.getWidth() / 2), (float) (ciView.getHeight() / 2));
                ClipImageView.centerImage(ciView);
            }
        }
        return true;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets the detector go on to deliver onScale calls for this gesture.
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
    }
}
