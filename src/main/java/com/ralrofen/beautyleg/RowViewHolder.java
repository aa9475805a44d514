package com.ralrofen.beautyleg;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds one row's views so they are found once and then reused.
 */
public final class RowViewHolder {
    public RelativeLayout container;
    public TextView label = null;
    public LinearLayout footer = null;
}
