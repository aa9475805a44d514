package app.refresh;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Holds the pull-to-refresh view whose pull steps a handler drives.
 */
public final class RefreshViewHolder {
    public final PullToRefreshBase refreshView;

    public RefreshViewHolder(PullToRefreshBase refreshView) {
        this.refreshView = refreshView;
    }
}
