/*
 * Each instance is registered as a pre-draw listener and does its work on the first pre-draw where
 * it can. For the matrix kind, it initialises the view's matrix and unregisters itself at once.
 * For the size kind, it reads the view's size and padding through the holder. Once both dimensions
 * are usable, it notifies every queued callback, unregisters the holder's stored listener and
 * empties the queue, so later pre-draws do nothing. Both kinds return true, so drawing is never
 * cancelled.
 */
package app.gesture;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.ralrofen.beautyleg.base.view.MatrixImageView;

import l1.f_2;

import image.target.c;
import image.target.e_2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Pre-draw listener with two roles: kind 0 sets up the matrix of a {@link MatrixImageView} once,
 * kind 1 reports the resolved view size to pending size callbacks.
 */
public final class ViewTargetListener implements ViewTreeObserver.OnPreDrawListener {
    public final int kind;
    public final Object target;

    public ViewTargetListener(MatrixImageView matrixImageView) {
        this.kind = 0;
        this.target = matrixImageView;
    }

    @Override
    public final boolean onPreDraw() {
        switch (this.kind) {
            case 0: {
                MatrixImageView matrixImageView = (MatrixImageView) this.target;
                int flags = MatrixImageView.sFlags;
                matrixImageView.initMatrix();
                // Removing itself here makes the matrix setup run once, on the first frame after
                // layout, when the view already has its size.
                matrixImageView.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
            default: {
                if (Log.isLoggable("ViewTarget", 2)) {
                    Log.v("ViewTarget", "OnGlobalLayoutListener called attachStateListener=" + this);
                }
                // The holder is reached through a weak reference, so this listener doesn't keep it
                // alive; once it has been collected, the pre-draw is ignored.
                e_2 sizeReadyCallbackHolder = (e_2) ((WeakReference) this.target).get();
                if (sizeReadyCallbackHolder != null) {
                    ArrayList callbacks = sizeReadyCallbackHolder.b;
                    View view = sizeReadyCallbackHolder.a;

                    if (!callbacks.isEmpty()) {
                        int horizontalPadding = view.getPaddingLeft() + view.getPaddingRight();
                        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                        // With no layout params the requested size is taken as 0; the holder's a
                        // method combines the measured size, the requested size and the padding
                        // into the dimension that is reported.
                        int layoutParamSize = layoutParams != null ? layoutParams.width : 0;
                        int width = sizeReadyCallbackHolder.a(view.getWidth(), layoutParamSize, horizontalPadding);

                        int verticalPadding = view.getPaddingTop() + view.getPaddingBottom();
                        ViewGroup.LayoutParams layoutParams2 = view.getLayoutParams();
                        int layoutParamSize2 = layoutParams2 != null ? layoutParams2.height : 0;
                        int height = sizeReadyCallbackHolder.a(view.getHeight(), layoutParamSize2, verticalPadding);

                        // Integer.MIN_VALUE is accepted beside positive values as a usable
                        // dimension; if either side fails, the callbacks stay queued and the next
                        // pre-draw tries again.
                        if ((width > 0 || width == Integer.MIN_VALUE) && (height > 0 || height == Integer.MIN_VALUE)) {
                            // Iterating over a copy keeps the loop stable if a callback adds to or
                            // removes from the holder's list while it is being notified.
                            ArrayList callbacksCopy = new ArrayList(callbacks);
                            int size = callbacksCopy.size();
                            for (int i = 0; i < size; i = i + 1) {
                                ((f_2) ((c) callbacksCopy.get(i))).q(width, height);
                            }
                            ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
                            // ViewTreeObserver throws when used after it is no longer alive, so
                            // removal is skipped in that case; clearing c and the list afterwards
                            // marks the holder as having no pending work.
                            if (viewTreeObserver.isAlive()) {
                                viewTreeObserver.removeOnPreDrawListener(sizeReadyCallbackHolder.c);
                            }
                            sizeReadyCallbackHolder.c = null;
                            callbacks.clear();
                        }
                    }
                }
                return true;
            }
        }
    }

    public ViewTargetListener(e_2 sizeReadyCallbackHolder) {
        this.kind = 1;
        this.target = new WeakReference(sizeReadyCallbackHolder);
    }
}
