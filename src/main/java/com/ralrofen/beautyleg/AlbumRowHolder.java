/*
 * Groups the title, subtitle and icon views of one album row.
 */
package com.ralrofen.beautyleg;

import android.widget.ImageView;
import android.widget.TextView;

public final class AlbumRowHolder {
    public TextView title;
    public TextView subtitle;

    public ImageView icon;


    public AlbumRowHolder() {
    }
}
