/*
 * View holder caching a group row's thumbnail, date, name and count views.
 */
package com.ralrofen.beautyleg;

import android.widget.ImageView;
import android.widget.TextView;

public final class GroupRowHolder {
    public ImageView thumbnail;
    public TextView dateText = null;
    public TextView nameText = null;
    public TextView countText = null;
}
