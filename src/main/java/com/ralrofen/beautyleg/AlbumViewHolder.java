/*
 * Groups references to one album row's text and image views; it has no behavior, only public
 * fields.
 */
package com.ralrofen.beautyleg;

import android.widget.ImageView;
import android.widget.TextView;

public final class AlbumViewHolder {
    public TextView dateText;
    public TextView countText;
    public ImageView badge;
    public TextView sizeText;
    public ImageView avatar;
    public ImageView playIcon;
    public TextView nameText;
    public ImageView deleteIcon;
}
