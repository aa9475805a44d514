/*
 * Stands in for PullToRefreshAdapterViewBase of Android-PullToRefresh: a pull-to-refresh list or
 * grid that also tells its listener when the scrolling stops on the last item.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T>
        implements AbsListView.OnScrollListener {

    AbsListView.OnScrollListener scrollListener;
    OnLastItemVisibleListener lastItemListener;
    boolean lastItemVisible;

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        i.setOnScrollListener(this);
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && lastItemVisible && lastItemListener != null) {
            lastItemListener.onLastItemVisible();
        }
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @SuppressWarnings("unchecked")
    public final void setAdapter(ListAdapter adapter) {
        ((AdapterView<ListAdapter>) i).setAdapter(adapter);
    }

    public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        i.setOnItemClickListener(listener);
    }

    public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
        scrollListener = listener;
    }

    public final void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        lastItemListener = listener;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListAdapter adapter = (ListAdapter) i.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        // Unlike the library, which also accepts first visible position 1, compares the first
        // child's top with the list's own top and answers false with no child, this stub needs
        // position 0 and a top of at least 0, and no child counts as ready.
        View first = i.getChildAt(0);
        return i.getFirstVisiblePosition() == 0 && (first == null || first.getTop() >= 0);
    }
}
