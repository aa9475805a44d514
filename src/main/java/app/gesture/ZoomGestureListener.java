/*
 * Handles taps for a MatrixImageView alongside ZoomTouchListener and edits that listener's shared
 * matrix: a double tap toggles between the view's base matrix and that matrix scaled 2× about the
 * view centre.
 */
package app.gesture;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.ralrofen.beautyleg.base.view.MatrixImageView;

public final class ZoomGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final ZoomTouchListener touchHandler;
    public final MatrixImageView view;

    public ZoomGestureListener(MatrixImageView view, ZoomTouchListener touchHandler) {
        this.view = view;
        this.touchHandler = touchHandler;
    }

    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        // Returning true makes the detector report the down as handled, and
        // ZoomTouchListener.onTouch returns that result, so the view keeps receiving the rest of
        // the gesture.
        return true;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        ZoomTouchListener zoomTouchListener = touchHandler;
        Matrix matrix = zoomTouchListener.matrix;
        float scale = 2.0f;
        MatrixImageView matrixImageView = zoomTouchListener.view;
        float[] values = new float[9];
        matrixImageView.getImageMatrix().getValues(values);
        // Any scale other than exactly baseScale, whether zoomed in or out, resets to the base
        // matrix; only the base scale zooms to twice its size.
        if (values[0] != matrixImageView.baseScale) {
            scale = 1.0f;
        }
        matrix.set(matrixImageView.baseMatrix);
        matrix.postScale(scale, scale, matrixImageView.getWidth() / 2, matrixImageView.getHeight() / 2);
        matrixImageView.setImageMatrix(matrix);
        return true;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        int flags = MatrixImageView.sFlags;
        this.view.getClass();
        return super.onSingleTapConfirmed(motionEvent);
    }
}
