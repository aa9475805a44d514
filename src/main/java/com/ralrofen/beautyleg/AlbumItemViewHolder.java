/*
 * Plain holder for the views of one album row: a container layout, a title and a subtitle text
 * view, and an action button.
 */
package com.ralrofen.beautyleg;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class AlbumItemViewHolder {
    public RelativeLayout layout;
    public TextView titleView;
    public TextView subtitleView;
    public Button actionButton;
}
