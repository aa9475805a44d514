/*
 * Groups one list item's title, subtitle and four image views as public fields; it has no
 * behavior.
 */
package com.ralrofen.beautyleg;

import android.widget.ImageView;
import android.widget.TextView;

public final class ItemHolder {
    public ImageView imageLeft;
    public ImageView imageTopRight;
    public ImageView imageRight;
    public TextView titleText;
    public TextView subtitleText;
    public ImageView imageBottomRight;
}
