/*
 * Plain holder for one list row's views: title, size, step and tip texts, a progress bar and two
 * images.
 */
package app.user.listeners;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class ItemViewHolder {
	public TextView titleText;
	public TextView sizeText;
	public TextView stepText;
	public TextView actionTipText;
	public ProgressBar progressBar;
	public ImageView iconImage;
	public ImageView typeImage;
}
