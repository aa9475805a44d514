/*
 * Runnable that zooms a ClipImageView's suppMatrix toward a target scale one frame at a time
 * around a fixed pivot. It recentres the image after each step and reposts itself with
 * postOnAnimation until the scale reaches or passes the target.
 */
package ui.headimg;

import android.graphics.Matrix;

import com.ralrofen.beautyleg.utils.headimg.ClipImageView;

public final class ScaleAnimator implements Runnable {
    public final ClipImageView view;
    public final float targetScale;
    public final float pivotX;
    public final float pivotY;
    public final float scaleStep;

    public ScaleAnimator(ClipImageView imageView, float currentScale, float targetScale, float focusX, float focusY) {
        this.view = imageView;
        this.targetScale = targetScale;
        this.pivotX = focusX;
        this.pivotY = focusY;
        // The step is a fixed 7% per frame. For example, going from 1 to 2 takes 11 frames, since
        // 1.07^10 ≈ 1.97 and 1.07^11 ≈ 2.10.
        if (currentScale < targetScale) {
            this.scaleStep = 1.07f;
        } else {
            this.scaleStep = 0.93f;
        }
    }

    @Override
    public final void run() {
        ClipImageView view = this.view;
        Matrix suppMatrix = view.suppMatrix;
        float scaleStep = this.scaleStep;
        float pivotX = this.pivotX;
        float pivotY = this.pivotY;
        Matrix matrix = suppMatrix;
        matrix.postScale(scaleStep, scaleStep, pivotX, pivotY);
        ClipImageView.centerImage(view);
        float[] values = view.matrixValues;
        matrix.getValues(values);
        float currentScale = values[0];
        float targetScale = this.targetScale;
        // Stops once a growing step has reached the target or a shrinking step has fallen to it.
        // The final post-scale by target/current removes the overshoot; for example, 2.10 down to
        // 2 uses 2/2.10 ≈ 0.95.
        if ((scaleStep <= 1.0f || currentScale >= targetScale) && (scaleStep >= 1.0f || targetScale >= currentScale)) {
            float finalScale = targetScale / currentScale;
            matrix.postScale(finalScale, finalScale, pivotX, pivotY);
            ClipImageView.centerImage(view);
            return;
        }
        // Otherwise the animator runs again on the next animation frame.
        view.postOnAnimation(this);
    }
}
