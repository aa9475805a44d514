/*
 * Groups references to one list item's views: three containers, three images, six icons, and
 * title, subtitle and count text. It has no behavior, only public fields.
 */
package com.ralrofen.beautyleg;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ItemViewHolder {
    public ImageView icon3;
    public ImageView icon4;
    public ImageView icon5;
    public ImageView icon6;
    public RelativeLayout container3;
    public TextView subtitleText;
    public RelativeLayout container1;
    public ImageView firstImage;
    public ImageView secondImage;
    public ImageView icon1;
    public ImageView icon2;
    public TextView countText;
    public RelativeLayout container2;
    public TextView titleText;
    public ImageView thirdImage;
}
