/*
 * Groups one thumbnail item's image, title, download and VIP icons as public fields.
 */
package com.ralrofen.beautyleg;

import android.widget.ImageView;
import android.widget.TextView;

public final class ThumbViewHolder {
    public ImageView downloadIcon;
    public ImageView vipIcon;
    public ImageView thumb;
    public TextView titleText;
}
