/*
 * Shows an image placed only through a matrix, so the user can drag it under a centred square crop
 * area whose side is the view width minus 100. The image's transform is baseMatrix, set once after
 * the first layout to fit and centre the image, followed by suppMatrix, which collects the user's
 * drags. drawMatrix holds their product and is what gets drawn. Touches go through onTouch, which
 * keeps its drag state in the gesture helper's fields, and each applied drag step ends in
 * centerImage, which nudges suppMatrix so the image still covers the square.
 */
package com.ralrofen.beautyleg.utils.headimg;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import ui.headimg.ClipGestureListener;

public class ClipImageView extends ImageView implements View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Set after the first successful fit so later layout passes keep the user's position.
     */
    public boolean laidOut;
    /**
     * Side of the square crop area in pixels, derived on first layout from the width by the same
     * width - 100 rule ClipView uses for its frame.
     */
    public int cropSize;
    public final float minScale = 1.0F;
    public final float midScale = 2.0F;
    public final float maxScale = 4.0F;
    public final Matrix baseMatrix = new Matrix();
    public final Matrix drawMatrix = new Matrix();
    /**
     * Accumulated user translations, applied after baseMatrix.
     */
    public final Matrix suppMatrix = new Matrix();
    /**
     * Scratch rectangle reused by centerImage to hold the image bounds in view coordinates.
     */
    public final RectF displayRect = new RectF();
    public final float[] matrixValues = new float[9];

    public final ClipGestureListener gestureHelper;

    public ClipImageView(final Context context) {
        this(context, null);
    }

    public ClipImageView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        // The matrix scale type is what makes setImageMatrix control how the image is drawn.
        super.setScaleType(ScaleType.MATRIX);
        this.setOnTouchListener(this);
        gestureHelper = new ClipGestureListener(this, context);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering here and removing in onDetachedFromWindow ties the listener to the window
        // lifetime.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    @Override
    public final void onGlobalLayout() {
        // Layout fires repeatedly; fitting again would throw away the user's drag.
        if (laidOut) {
            return;
        }
        super.setScaleType(ScaleType.MATRIX);
        final Drawable drawable = getDrawable();
        // Without a drawable nothing is fitted and laidOut stays false, so the next layout pass
        // tries again.
        if (drawable == null) {
            return;
        }
        final float width = getWidth();
        final float height = getHeight();
        final int intrinsicWidth = drawable.getIntrinsicWidth();
        final int intrinsicHeight = drawable.getIntrinsicHeight();

        // Example: a 1080 px wide view gives cropSize 980.
        cropSize = (int) (width - 100F);
        final Matrix matrix = baseMatrix;
        float scale;
        // Scales so the shorter side exactly fills the crop square, but only upward. A 490 x 800
        // image has width as its shorter side, and 490 < 980, so scale = 2 and it becomes 980 x
        // 1600. An image whose shorter side already reaches cropSize keeps scale 1.
        if (intrinsicWidth <= intrinsicHeight) {
            if (intrinsicWidth < (cropSize)) {
                matrix.reset();
                scale = cropSize / (float) intrinsicWidth;
                matrix.postScale(scale, scale);
            } else {
                scale = 1.0f;
            }
        } else {
            if (intrinsicHeight < cropSize ) {
                matrix.reset();
                scale = cropSize / (float) intrinsicHeight;
                matrix.postScale(scale, scale);
            } else {
                scale = 1.0f;
            }
        }
        // Centres the scaled image: a 1080 x 1920 view with the 980 x 1600 result gives dx = 50
        // and dy = 160. postTranslate applies after the scale, so these are view pixels.
        final float dx = (width - intrinsicWidth * scale) / 2f;
        final float dy = (height - intrinsicHeight * scale) / 2f;

        matrix.postTranslate(dx, dy);

        // Any earlier drag is cleared so the drawn matrix equals the fresh base fit.
        if (suppMatrix != null) {
            suppMatrix.reset();
            drawMatrix.set(matrix);
            drawMatrix.postConcat(suppMatrix);
            setImageMatrix(drawMatrix);
        }

        laidOut = true;
    }

    // Scaling is handled by the helper's detectors; otherwise the image is dragged by the mean pointer position.
    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        final ClipGestureListener helper = gestureHelper;
        final ClipImageView imageView = helper.imageView;
        // Drag handling runs only when the scale detector's onTouchEvent returns false, and the
        // gesture detector sees only those events too.
        if (!helper.scaleDetector.onTouchEvent(event)) {
            helper.gestureDetector.onTouchEvent(event);
            final int pointerCount = event.getPointerCount();
            float sumX = 0.0F;
            float sumY = 0.0F;
            for (int index = 0; index < pointerCount; index++) {
                sumX += event.getX(index);
                sumY += event.getY(index);
            }
            // Averaging all pointers gives one focal point: fingers at x 100 and 300 give x 200.
            final float count = pointerCount;
            final float x = sumX / count;
            final float y = sumY / count;
            // Adding or lifting a finger moves the average suddenly; resetting the anchor and the
            // dragging flag here keeps that jump from being applied as a drag.
            if (count != helper.lastPointerCount) {
                helper.isDragging = false;
                final VelocityTracker tracker = helper.velocityTracker;
                if (tracker != null) {
                    tracker.clear();
                }
                helper.lastTouchX = x;
                helper.lastTouchY = y;
            }
            helper.lastPointerCount = count;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    final VelocityTracker tracker = helper.velocityTracker;
                    if (tracker == null) {
                        // The tracker is created on the first down and cleared for reuse on later
                        // ones.
                        helper.velocityTracker = VelocityTracker.obtain();
                    } else {
                        tracker.clear();
                    }
                    helper.velocityTracker.addMovement(event);
                    helper.lastTouchX = x;
                    helper.lastTouchY = y;
                    helper.isDragging = false;
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    final float deltaX = x - helper.lastTouchX;
                    final float deltaY = y - helper.lastTouchY;
                    if (!helper.isDragging) {
                        // Dragging starts once the focal point has moved at least touchSlop from
                        // the anchor; a move of 3 by 4 pixels is a distance of 5. Until then the
                        // anchor stays put, so small moves add up.
                        helper.isDragging = Math.sqrt(deltaY * deltaY + deltaX * deltaX) >= helper.touchSlop;
                    }
                    if (helper.isDragging) {
                        if (imageView.getDrawable() != null) {
                            // The drag is added to suppMatrix in view pixels and then clamped by
                            // centerImage before drawing.
                            imageView.suppMatrix.postTranslate(deltaX, deltaY);
                            centerImage(imageView);
                        }
                        helper.lastTouchX = x;
                        helper.lastTouchY = y;
                        final VelocityTracker tracker = helper.velocityTracker;
                        if (tracker != null) {
                            tracker.addMovement(event);
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    // Zeroing the count makes the next event's pointer count differ from it, so
                    // the anchor is reset then.
                    helper.lastPointerCount = 0.0F;
                    final VelocityTracker tracker = helper.velocityTracker;
                    if (tracker != null) {
                        // The tracker is recycled and dropped so a new one is obtained on the next
                        // down.
                        tracker.recycle();
                        helper.velocityTracker = null;
                    }
                    break;
                }
                default:
                    break;
            }
        }
        // Returning true consumes every event, so the view keeps receiving the rest of each
        // gesture.
        return true;
    }

    // Shifts the image so that it keeps covering the crop square.
    public static void centerImage(final ClipImageView imageView) {
        final Matrix rectMatrix = imageView.drawMatrix;
        final Matrix baseMatrix = imageView.baseMatrix;
        final Matrix suppMatrix = imageView.suppMatrix;
        // drawMatrix serves first as scratch to measure where base followed by supp puts the
        // image.
        rectMatrix.set(baseMatrix);
        rectMatrix.postConcat(suppMatrix);
        RectF rect = imageView.displayRect;
        final Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            // Maps the image's intrinsic bounds into view coordinates.
            rect.set(0.0F, 0.0F, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            rectMatrix.mapRect(rect);
        } else {
            rect = null;
        }

        if (rect != null) {
            float deltaX;
            float deltaY;
            final float width = imageView.getWidth();
            final float height = imageView.getHeight();
            // With a 1920 px tall view and cropSize 980, the square spans y 470 to 1450, and an
            // image top at 500 gives deltaY = -30, pulling the image up. The bottom check runs
            // second and overrides the top one when both apply, which happens only if the image is
            // shorter than the square.
            deltaY = rect.top > (height - imageView.cropSize) / 2 ? (height - imageView.cropSize)
                    / 2 - rect.top : 0.0F;
            deltaY = rect.bottom < (height + imageView.cropSize) / 2 ? (height + imageView.cropSize)
                    / 2 - rect.bottom : deltaY;
            // The horizontal clamp follows the same rule, with the right edge taking precedence
            // over the left.
            deltaX = rect.left > (width - imageView.cropSize) / 2 ? (width - imageView.cropSize) / 2
                    - rect.left : 0.0F;
            deltaX = rect.right < (width + imageView.cropSize) / 2 ? (width + imageView.cropSize)
                    / 2 - rect.right : deltaX;
            suppMatrix.postTranslate(deltaX, deltaY);
        }
        // Rebuilt after the correction so the drawn matrix includes it.
        rectMatrix.set(baseMatrix);
        rectMatrix.postConcat(suppMatrix);
        imageView.setImageMatrix(rectMatrix);
    }
}
