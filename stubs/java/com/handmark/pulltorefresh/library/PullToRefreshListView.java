/*
 * Stands in for PullToRefreshListView of Android-PullToRefresh: a ListView that refreshes on a pull
 * from its top.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        // The id a ListActivity looks for, as the library gives it.
        listView.setId(android.R.id.list);
        return listView;
    }
}
