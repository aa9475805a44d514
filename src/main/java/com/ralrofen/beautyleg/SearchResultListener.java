/*
 * Fills the search screen from a selected keyword and starts a search task, and also reloads
 * results on pull-to-refresh. Mode 0 only applies the keyword and searches; any other mode also
 * saves the search box text under "history".
 */
package com.ralrofen.beautyleg;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ralrofen.beautyleg.utils.StringUtils;
import listener.OnSearchResultListener;
import refresh.PullRefreshListener;

public final class SearchResultListener implements OnSearchResultListener, PullRefreshListener {
    
    public final int mode;
    public final SearchActivity activity;

    public SearchResultListener(SearchActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onSearchResult(Object result) {
        switch (mode) {
            case 0:
                String kw = (String) result;
                // An empty keyword or a missing search box is ignored. Otherwise the box, the
                // stored keyword, the input panel and the album grid are updated before the task
                // starts with argument 1.
                if (StringUtils.isNotEmpty(kw)) {
                    if (activity.searchBox != null) {
                        activity.searchBox.setText(kw);
                        activity.keyword = kw;
                        // The caret goes to the trimmed length, so for "dress  " it sits before
                        // the two trailing spaces.
                        activity.searchBox.setSelection(kw.trim().length());
                        activity.findViewById(R.id.searchInputPanel).setVisibility(View.VISIBLE);
                        activity.albumGrid.setVisibility(View.VISIBLE);
                        new SearchTask(5, activity).execute(1);
                    }
                }
                break;
            default:
                kw = (String) result;
                if (StringUtils.isNotEmpty(kw)) {
                    if (activity.searchBox != null) {
                        activity.searchBox.setText(kw);
                        activity.keyword = kw;
                        activity.searchBox.setSelection(kw.trim().length());
                        activity.findViewById(R.id.searchInputPanel).setVisibility(View.VISIBLE);
                        activity.albumGrid.setVisibility(View.VISIBLE);
                        new SearchTask(5, activity).execute(1);
                        activity.saveHistory("history", activity.searchBox);
                    }
                }
                break;
        }
    }

    @Override
    public void onPullRefresh(PullToRefreshBase refreshView) {
        refreshView.b(true, true).o("update");
        // A pull-to-refresh runs the same task type with argument 0 instead of 1.
        new SearchTask(5, activity).execute(0);
    }
}
