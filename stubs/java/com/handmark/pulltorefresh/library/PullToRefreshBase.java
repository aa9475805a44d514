/*
 * Stands in for PullToRefreshBase of Chris Banes' Android-PullToRefresh, which no registry serves: a
 * working pull-from-start refresh around one refreshable view. The members the app calls under their
 * obfuscated names keep those names: i the refreshable view, n over-scroll enabled, g the mode, u the
 * state (u(int) scrolls the header), v(..) sets the state, k() is refreshing, e() the direction,
 * c the last touch position, s() one pull step, b(..) the label proxy, o() ends a refresh.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import app.refresh.OverscrollHandler;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** The direction the view is pulled in. */
    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    /** States, numbered as the app's callers use them (6 is over-scrolling). */
    static final int RESET = 1, PULL_TO_REFRESH = 2, RELEASE_TO_REFRESH = 3, REFRESHING = 4, MANUAL_REFRESHING = 5;

    /** A pull moves the header half the finger's distance. */
    static final float FRICTION = 2.0f;

    public T i;
    public boolean n = true;
    public OverscrollHandler g = OverscrollHandler.PULL_FROM_START;
    public int u = RESET;
    public float c;

    float initialMotion;
    float lastX;
    boolean beingDragged;
    final int touchSlop;
    final LoadingLayout header;
    OnRefreshListener<T> refreshListener;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The header sits above the top edge, hidden by a negative padding, until a pull scrolls it in.
        int headerHeight = Math.round(60 * getResources().getDisplayMetrics().density);
        header = new LoadingLayout(context);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
        setPadding(0, -headerHeight, 0, 0);
        i = createRefreshableView(context, attrs);
        // The layout's visibility is the outer view's: the inner one made from the same attributes stays shown.
        i.setVisibility(VISIBLE);
        addView(i, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view shows its start, so a pull may begin. */
    protected abstract boolean isReadyForPullStart();

    public final T getRefreshableView() {
        return i;
    }

    public Orientation e() {
        return Orientation.VERTICAL;
    }

    public final boolean k() {
        return u == REFRESHING || u == MANUAL_REFRESHING;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        refreshListener = listener;
    }

    public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        return header;
    }

    public final ILoadingLayout b(boolean includeStart, boolean includeEnd) {
        return getLoadingLayoutProxy(includeStart, includeEnd);
    }

    /** Shows the header and refreshes, as if the user had pulled. */
    public final void setRefreshing() {
        if (!k()) {
            v(MANUAL_REFRESHING, true);
        }
    }

    public final void onRefreshComplete() {
        if (k()) {
            v(RESET);
        }
    }

    public final void o() {
        onRefreshComplete();
    }

    /** Scrolls the header into view by -value pixels, at most half the view's height. */
    public final void u(int value) {
        int max = Math.round(getHeight() / FRICTION);
        scrollTo(0, Math.max(-max, Math.min(0, value)));
    }

    public final void v(int state, boolean... params) {
        u = state;
        switch (state) {
            case RESET:
                header.reset();
                scrollTo(0, 0);
                break;
            case PULL_TO_REFRESH:
                header.pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                header.releaseToRefresh();
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                header.refreshing();
                if (params.length > 0 && params[0]) {
                    scrollTo(0, -header.getLayoutParams().height);
                }
                if (refreshListener != null) {
                    refreshListener.onRefresh(this);
                }
                break;
        }
    }

    /** One pull step: moves the header with the finger and switches between pull and release. */
    public final void s() {
        int value = Math.round(Math.min(initialMotion - c, 0) / FRICTION);
        u(value);
        int headerHeight = header.getLayoutParams().height;
        if (value != 0 && !k()) {
            if (u != PULL_TO_REFRESH && headerHeight >= Math.abs(value)) {
                v(PULL_TO_REFRESH);
            } else if (u == PULL_TO_REFRESH && headerHeight < Math.abs(value)) {
                v(RELEASE_TO_REFRESH);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!g.canOverScroll()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                beingDragged = false;
                if (isReadyForPullStart()) {
                    c = initialMotion = event.getY();
                    lastX = event.getX();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (k()) {
                    return true;
                }
                float dy = event.getY() - c;
                if (isReadyForPullStart() && dy > touchSlop && dy > Math.abs(event.getX() - lastX)) {
                    c = event.getY();
                    beingDragged = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!g.canOverScroll()) {
            return false;
        }
        if (k()) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPullStart()) {
                    c = initialMotion = event.getY();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (beingDragged) {
                    c = event.getY();
                    s();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    if (u == RELEASE_TO_REFRESH && refreshListener != null) {
                        v(REFRESHING, true);
                    } else {
                        v(RESET);
                    }
                    return true;
                }
                break;
        }
        return false;
    }
}
