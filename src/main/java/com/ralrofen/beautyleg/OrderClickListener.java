/*
 * Applies a sort order picked in a dialog on the album list screen: code 0 selects "click" and any
 * other code selects "pubdate". It stores the order on the activity, asks the fragment tagged
 * "AlbumListFragment" to fetch albums again with the activity's group, model, type and new order,
 * and then dismisses the dialog.
 */
package com.ralrofen.beautyleg;

import android.app.Dialog;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.ralrofen.beautyleg.utils.SharedPrefs;

public final class OrderClickListener implements View.OnClickListener {
    
    public final TextView orderTextView;
    public final Dialog dialog;
    public final AlbumListActivity activity;
    public final int order;

    public OrderClickListener(AlbumListActivity activity, TextView orderTextView, Dialog dialog, int order) {
        this.order = order;
        this.activity = activity;
        this.orderTextView = orderTextView;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(View v) {
        FragmentManager fm;
        AlbumListFragment fragment;
        switch (order) {
            case 0:
                // When a text view was given, that order's preference flag is set to false and the
                // view's compound drawables are cleared. A null view skips both steps.
                if (orderTextView != null) {
                    SharedPrefs.putPreferenceBoolean(activity.activity, "order_click_tv_001", false);
                    orderTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            0, 0);
                }
                activity.order = "click";
                fm = activity.getSupportFragmentManager();
                fragment = (AlbumListFragment) fm.findFragmentByTag("AlbumListFragment");
                // If no fragment carries the tag, only the stored order changes and nothing is
                // fetched again; the dialog still closes.
                if (fragment != null) {
                    fragment.fetchAlbums(activity.groupId, activity.modelId, activity.type, activity.order);
                }
                dialog.dismiss();
                break;
            default:
                if (orderTextView != null) {
                    SharedPrefs.putPreferenceBoolean(activity.activity, "order_pubdate_tv_001", false);
                    orderTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                activity.order = "pubdate";
                fm = activity.getSupportFragmentManager();
                fragment = (AlbumListFragment) fm.findFragmentByTag("AlbumListFragment");
                if (fragment != null) {
                    fragment.fetchAlbums(activity.groupId, activity.modelId, activity.type, activity.order);
                }
                dialog.dismiss();
        }
    }
}
