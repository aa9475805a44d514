/*
 * Reacts to a tap on one filter choice in a dialog over SearchActivity. It writes the chosen type
 * into the activity (mode 0 also clears order), empties and redraws the album adapter, shows the
 * filter bar, starts a fresh SearchTask and dismisses the dialog. The three branches differ only
 * in the state they write before the search starts.
 */
package com.ralrofen.beautyleg;

import android.app.Dialog;
import android.view.View;

public final class FilterOptionClickListener implements android.view.View.OnClickListener {

    /**
     * Fixed when the listener is built: 0 sets type to -1 and order to empty, 1 sets type 0, and
     * any other value falls to the default branch and sets type 1.
     */
    public final int filterMode;

    public final SearchActivity activity;

    public final Dialog dialog;

    public FilterOptionClickListener(SearchActivity activity, Dialog dialog, int filterMode) {
        this.filterMode = filterMode;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int filterMode = this.filterMode;
        Dialog dialog = this.dialog;
        SearchActivity activity = this.activity;
        switch (filterMode) {
            case 0:
                activity.findViewById(R.id.linlay_filter).setVisibility(View.VISIBLE);
                activity.type = -1;
                activity.order = "";
                // The adapter is emptied and redrawn before the new task starts, so rows from the
                // previous filter are gone when new results arrive.
                activity.albumAdapter.clear();
                activity.albumAdapter.notifyDataSetChanged();
                activity.findViewById(R.id.linlay_filter).setVisibility(View.VISIBLE);
                // The task is created only after type and order are written, so it starts with the
                // activity already holding the new filter.
                new SearchTask(5, activity).execute(new Integer[]{Integer.valueOf(1)});
                dialog.dismiss();
                return;
            case 1:
                activity.findViewById(R.id.linlay_filter).setVisibility(View.VISIBLE);
                activity.type = 0;
                activity.albumAdapter.clear();
                activity.albumAdapter.notifyDataSetChanged();
                activity.findViewById(R.id.linlay_filter).setVisibility(View.VISIBLE);
                new SearchTask(5, activity).execute(new Integer[]{Integer.valueOf(1)});
                dialog.dismiss();
                return;
            default:
                activity.findViewById(R.id.linlay_filter).setVisibility(View.VISIBLE);
                activity.type = 1;
                activity.albumAdapter.clear();
                activity.albumAdapter.notifyDataSetChanged();
                activity.findViewById(R.id.linlay_filter).setVisibility(View.VISIBLE);
                new SearchTask(5, activity).execute(new Integer[]{Integer.valueOf(1)});
                dialog.dismiss();
                return;
        }
    }
}
