/*
 * Applies system window insets as padding to up to two views, each on top of a fixed base padding
 * given at construction. When insets are dispatched, the first view grows by the left, top and
 * right insets and the second by the left, right and bottom insets, and a null view is skipped.
 * The insets are returned unchanged, so they are not consumed.
 */
package com.ralrofen.beautyleg.utils;

import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.WindowInsetsCompat;
import android.view.View;

public final class InsetsPaddingListener implements OnApplyWindowInsetsListener {

    /**
     * Base padding of the first view; insets are added to these stored values each time, not to
     * the current padding, so repeated dispatches do not stack.
     */
    public final View paddedView;
    public final int paddedViewLeft;
    public final int paddedViewTop;
    public final int paddedViewRight;
    public final int paddedViewBottom;

    /**
     * Second view and its base padding; unlike the first view it takes the bottom inset and keeps
     * its top padding fixed.
     */
    public final View otherView;
    public final int otherViewLeft;
    public final int otherViewTop;
    public final int otherViewRight;
    public final int otherViewBottom;

    public InsetsPaddingListener(View paddedView,
                          int paddedViewLeft,
                          int paddedViewTop,
                          int paddedViewRight,
                          int paddedViewBottom,
                          View otherView,
                          int otherViewLeft,
                          int otherViewTop,
                          int otherViewRight,
                          int otherViewBottom) {
        this.paddedView = paddedView;
        this.paddedViewLeft = paddedViewLeft;
        this.paddedViewTop = paddedViewTop;
        this.paddedViewRight = paddedViewRight;
        this.paddedViewBottom = paddedViewBottom;
        this.otherView = otherView;
        this.otherViewLeft = otherViewLeft;
        this.otherViewTop = otherViewTop;
        this.otherViewRight = otherViewRight;
        this.otherViewBottom = otherViewBottom;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        int left = windowInsetsCompat.getSystemWindowInsetLeft();
        int top = windowInsetsCompat.getSystemWindowInsetTop();
        int right = windowInsetsCompat.getSystemWindowInsetRight();
        int bottom = windowInsetsCompat.getSystemWindowInsetBottom();
        if (this.paddedView != null) {
            // The bottom stays at the base value: a base bottom of 8 with a 48 px bottom inset
            // still gives 8.
            this.paddedView.setPadding(paddedViewLeft + left, paddedViewTop + top
                    , paddedViewRight + right, paddedViewBottom);
        }
        if (this.otherView != null) {
            this.otherView.setPadding(otherViewLeft + left, otherViewTop, otherViewRight + right, otherViewBottom + bottom);
        }
        return windowInsetsCompat;
    }
}
