/*
 * Groups the three image views and the name text view of one album cell.
 */
package com.ralrofen.beautyleg;

import android.widget.ImageView;
import android.widget.TextView;

public final class AlbumCellHolder {
    public ImageView flagImage;
    public ImageView videoIcon;
    public ImageView thumbImage;
    public TextView albumNameText;
}
