/*
 * Groups one row's thumbnail, title and subtitle text, and icon in public fields.
 */
package com.ralrofen.beautyleg;

import android.widget.ImageView;
import android.widget.TextView;

public final class ViewHolder {
	public ImageView thumbnail;
	public TextView titleText;
	public TextView subtitleText;
	public ImageView icon;
}
