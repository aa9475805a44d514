/*
 * Holds the cover and icon ImageViews of one view for reuse.
 */
package com.ralrofen.beautyleg;

import android.widget.ImageView;

public final class ImageViewHolder {
	public ImageView coverImage;
	public ImageView iconImage;
}
