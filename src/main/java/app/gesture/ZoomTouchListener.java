/*
 * Turns touches on a MatrixImageView into pan and pinch-zoom edits of its image matrix, then
 * passes events to the view's gesture detector for taps. The mode field drives the flow: a first
 * finger starts a drag (1), a second starts a pinch (2), and a view with CENTER scale type gets
 * mode 3, where moves change nothing. Each edit copies the current image matrix into the shared
 * matrix field, changes it and sets it back. On release, an image shrunk below baseScale snaps
 * back to its base matrix, and one shorter than the view is centred vertically.
 */
package app.gesture;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.ralrofen.beautyleg.base.view.MatrixImageView;

public final class ZoomTouchListener implements View.OnTouchListener {
    /**
     * atLeftEdge and atRightEdge record, for each gesture, whether a horizontal drag to the left
     * or to the right may move the image; both start true at each down.
     */
    public boolean atLeftEdge;
    public boolean atRightEdge;
    public final Matrix matrix;
    public int mode;
    public final PointF lastPoint;
    public float lastSpacing;
    /**
     * pendingFling is set on each down and cleared once a horizontal pan has actually been allowed
     * in that gesture.
     */
    public boolean pendingFling;
    public final MatrixImageView view;

    public ZoomTouchListener(MatrixImageView view) {
        this.view = view;
        this.mode = 0;
        this.matrix = new Matrix();
        this.pendingFling = false;
        this.lastPoint = new PointF();
    }

    /**
     * Returns the distance between the first two pointers; the caller must make sure the event has
     * at least two.
     */
    public static float spacing(MotionEvent motionEvent) {
        float dx = motionEvent.getX(1) - motionEvent.getX(0);
        float dy = motionEvent.getY(1) - motionEvent.getY(0);
        return (float) Math.sqrt((dy * dy) + (dx * dx));
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Matrix matrix;
        MatrixImageView matrixImageView = this.view;
        switch (motionEvent.getActionMasked()) {
            case 0: {
                this.mode = 1;
                this.lastPoint.set(motionEvent.getX(), motionEvent.getY());
                // Switching to MATRIX lets the matrix edits below take effect; a CENTER view keeps
                // its scale type and gets mode 3, so its moves and second fingers do nothing here.
                if (matrixImageView.getScaleType() != ImageView.ScaleType.CENTER) {
                    matrixImageView.setScaleType(ImageView.ScaleType.MATRIX);
                } else {
                    this.mode = 3;
                }
                int flags = MatrixImageView.sFlags;
                this.atLeftEdge = true;
                this.atRightEdge = true;
                this.pendingFling = true;
                float[] values = new float[9];
                matrixImageView.getImageMatrix().getValues(values);
                float translateX = values[2];
                // Dragging right is blocked when the image's left edge is at or inside the view's
                // left side (translateX ≥ 0); a translateX of -30, for example, leaves it allowed.
                if (translateX >= 0.0f) {
                    this.atRightEdge = false;
                }
                // Dragging left is blocked when the image's right edge, imageWidth·scale +
                // translateX, is at or inside the view's right side. For example, width 500 at
                // scale 2 with translateX -300 ends at 700 in a 600-wide view, so dragging left
                // stays allowed.
                if ((matrixImageView.imageWidth * values[0]) + translateX <= matrixImageView.getWidth()) {
                    this.atLeftEdge = false;
                    break;
                }
                break;
            }
            case 1:
            case 3: {
                // On release, snap back to the base matrix or centre the image vertically
                matrix = this.matrix;
                float[] values = new float[9];
                matrixImageView.getImageMatrix().getValues(values);
                // values[0] is the horizontal scale. Pinching may take it below baseScale during
                // the gesture, and release restores the base matrix.
                if (values[0] < matrixImageView.baseScale) {
                    matrix.set(matrixImageView.baseMatrix);
                    matrixImageView.setImageMatrix(matrix);
                } else {
                    float[] current = new float[9];
                    matrixImageView.getImageMatrix().getValues(current);
                    float scaledHeight = matrixImageView.imageHeight * current[4];
                    if (scaledHeight < matrixImageView.getHeight()) {
                        // Example: a view 1000 high and an image 400 high at scale 1.5 (600 high)
                        // gives a top of 200; if the image sits at 150, it moves down by 50.
                        float top = (matrixImageView.getHeight() - scaledHeight) / 2.0F;
                        if (top != current[5]) {
                            matrix.set(matrixImageView.getImageMatrix());
                            matrix.postTranslate(0.0F, top - current[5]);
                            matrixImageView.setImageMatrix(matrix);
                        }
                    }
                }
                int flags = MatrixImageView.sFlags;
                break;
            }
            case 2: {
                int currentMode = this.mode;
                if (currentMode == 2) {
                    if (motionEvent.getPointerCount() >= 2) {
                        float spacing = spacing(motionEvent);
                        // A finger spacing of 10 px or less is skipped and leaves lastSpacing
                        // unchanged. Otherwise, scale is the spacing ratio since the last applied
                        // step, not since the pinch began.
                        if (spacing > 10.0f) {
                            PointF pivot = new PointF();
                            float scale = spacing / this.lastSpacing;
                            this.lastSpacing = spacing;
                            matrix = this.matrix;
                            matrix.set(matrixImageView.getImageMatrix());
                            float[] values = new float[9];
                            matrix.getValues(values);
                            float newScale = values[0] * scale;
                            if (newScale > 6.0f) {
                                // The total scale is capped at 6: at scale 4 with a ratio of 2,
                                // the result of 8 would exceed it, so the ratio becomes 1.5 and
                                // the result is exactly 6.
                                scale = 6.0f / values[0];
                            }
                            // The pivot moves toward an edge only when shrinking without going
                            // below baseScale; growing, or shrinking below base, scales about the
                            // view centre.
                            if (!((values[0] * scale) < matrixImageView.baseScale) && !(scale >= 1.0f)) {
                                float width = matrixImageView.getWidth() / 2;
                                float height = matrixImageView.getHeight() / 2;
                                // If scaling about the centre would pull the image's left edge
                                // into the view, the pivot moves to x 0, which scales the left
                                // offset toward the view's left side instead.
                                if (((matrixImageView.getWidth() / 2) - values[2]) * scale < matrixImageView.getWidth() / 2) {
                                    width = 0.0f;
                                }
                                // If the image's right edge, scaled about x 0, would fall short of
                                // the view's right side, the pivot moves to the view's width
                                // instead; this check runs second and wins when both hold.
                                if (((matrixImageView.imageWidth * values[0]) + values[2]) * scale < matrixImageView.getWidth()) {
                                    width = matrixImageView.getWidth();
                                }
                                pivot.set(width, height);
                            } else {
                                pivot.set(matrixImageView.getWidth() / 2, matrixImageView.getHeight() / 2);
                            }
                            matrix.postScale(scale, scale, pivot.x, pivot.y);
                            matrixImageView.setImageMatrix(matrix);
                            break;
                        }
                    }
                } else if (currentMode == 1) {
                    float[] values = new float[9];
                    matrixImageView.getImageMatrix().getValues(values);
                    // Drags are ignored while the scale is exactly baseScale, so an unzoomed image
                    // can't be panned.
                    if (values[0] != matrixImageView.baseScale) {
                        float x = motionEvent.getX() - this.lastPoint.x;
                        float y = motionEvent.getY() - this.lastPoint.y;
                        // lastPoint moves only when a step passes 10 px, so smaller moves add up
                        // until one does.
                        if (Math.sqrt((y * y) + (x * x)) > 10.0d) {
                            this.lastPoint.set(motionEvent.getX(), motionEvent.getY());
                            matrix = this.matrix;
                            matrix.set(matrixImageView.getImageMatrix());
                            float[] current = new float[9];
                            matrix.getValues(current);

                            float height = matrixImageView.getHeight();
                            float scaledHeight = matrixImageView.imageHeight * current[4];
                            // The vertical step is clamped so the image top stays between 0 and
                            // -(scaledHeight - height). For example, height 1000, scaledHeight
                            // 1500, top -400 and y 500 give newTop 100, so y becomes 400 and the
                            // top lands on 0. An image shorter than the view isn't moved
                            // vertically.
                            if (scaledHeight < height) {
                                y = 0.0F;
                            } else {
                                float top = current[5];
                                float newTop = top + y;
                                if (newTop > 0.0F) {
                                    y = -top;
                                } else {
                                    float min = -(scaledHeight - height);
                                    if (newTop < min) {
                                        y = min - top;
                                    }
                                }
                            }
                            float width = matrixImageView.getWidth();
                            // A horizontal step is kept only if the edge flags from the down allow
                            // its direction; once one is kept, both flags are set, so later steps
                            // in this gesture are limited only by the clamp below.
                            if (this.atLeftEdge || x >= 0.0F) {
                                if (this.atRightEdge || x <= 0.0F) {
                                    this.atLeftEdge = true;
                                    this.atRightEdge = true;
                                    if (this.pendingFling) {
                                        this.pendingFling = false;
                                    }
                                    float scaledWidth = matrixImageView.imageWidth * current[0];
                                    // This uses the same clamp as the vertical one: an image
                                    // narrower than the view doesn't move sideways, and a wider
                                    // one keeps its left edge between 0 and -(scaledWidth -
                                    // width).
                                    if (scaledWidth < width) {
                                        x = 0.0F;
                                    } else {
                                        float left = current[2];
                                        float newLeft = left + x;
                                        if (newLeft > 0.0F) {
                                            x = -left;
                                        } else {
                                            float min2 = -(scaledWidth - width);
                                            if (newLeft < min2) {
                                                x = min2 - left;
                                            }
                                        }
                                    }
                                } else {
                                    if (Math.abs(x) * 0.4f > Math.abs(y) && this.pendingFling) {
                                        int flags = MatrixImageView.sFlags;
                                    }
                                    // In a blocked direction the horizontal part is dropped, but
                                    // the vertical part still applies.
                                    x = 0.0F;
                                }
                            } else {
                                if (Math.abs(x) * 0.4f > Math.abs(y) && this.pendingFling) {
                                    int flags = MatrixImageView.sFlags;
                                }
                                x = 0.0F;
                            }
                            matrix.postTranslate(x, y);
                            matrixImageView.setImageMatrix(matrix);
                            break;
                        }
                    } else {
                        int flags = MatrixImageView.sFlags;
                        break;
                    }
                } else {
                    int flags = MatrixImageView.sFlags;
                    break;
                }
                break;
            }
            case 5:
                // A second finger starts a pinch measured from the current spacing; in mode 3 the
                // event is consumed here without reaching the gesture detector.
                if (this.mode != 3) {
                    this.mode = 2;
                    this.lastSpacing = spacing(motionEvent);
                    break;
                } else {
                    return true;
                }
        }
        // Every other event, including down, release and moves, is also fed to the view's gesture
        // detector, and its answer is returned as whether the touch was handled.
        return matrixImageView.gestureDetector.onTouchEvent(motionEvent);
    }
}
