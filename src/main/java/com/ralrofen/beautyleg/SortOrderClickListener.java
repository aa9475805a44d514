/*
 * Applies a sort choice from a dialog on the search screen: sortType 0 picks publish-date order
 * and any other value picks click order. A click clears that option's preference flag and its
 * label drawables, shows the search container, sets the activity's order, empties the result
 * adapter, starts a SearchTask and closes the dialog.
 */
package com.ralrofen.beautyleg;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.ralrofen.beautyleg.utils.SharedPrefs;

public final class SortOrderClickListener implements View.OnClickListener {
    public final int sortType;
    public final SearchActivity activity;
    public final TextView textView;
    public final Dialog dialog;

    public SortOrderClickListener(SearchActivity activity, TextView textView, Dialog dialog, int sortType) {
        this.sortType  = sortType;
        this.activity  = activity;
        this.textView  = textView;
        this.dialog    = dialog;
    }

    @Override
    public void onClick(View v) {
        //执行搜索逻辑
        switch (this.sortType) {
            case(0): {
                // The flag and drawables are cleared only when a label view was supplied; a null
                // textView still lets the search run.
                if (null != textView) {
                    SharedPrefs.putPreferenceBoolean(activity.context, "order_pubdate_tv_001", false);
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                activity.findViewById(R.id.cd_search_container).setVisibility(View.VISIBLE);
                //设置排序方式
                activity.order = "pubdate";
                // The adapter is emptied and redrawn before the new search starts, so results from
                // the previous order are no longer listed.
                activity.albumAdapter.clear();
                activity.albumAdapter.notifyDataSetChanged();
                // order is assigned before the task starts, so the activity already holds the new
                // value when the task runs.
                new SearchTask(5,activity).execute(new Integer[]{Integer.valueOf(1)});
                dialog.dismiss();
                break;
            }
            default: {
                if (null != textView) {
                    SharedPrefs.putPreferenceBoolean(activity.context, "order_click_tv_001", false);
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                activity.findViewById(R.id.cd_search_container).setVisibility(View.VISIBLE);
                //设置排序方式
                activity.order = "click";
                activity.albumAdapter.clear();
                activity.albumAdapter.notifyDataSetChanged();
                new SearchTask(5,activity).execute(new Integer[]{Integer.valueOf(1)});
                dialog.dismiss();
            }
        }
    }
}
