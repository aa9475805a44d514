package refresh;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Told when the search result grid is pulled down to refresh.
 */
public interface PullRefreshListener {

    void onPullRefresh(PullToRefreshBase refreshView);
}
