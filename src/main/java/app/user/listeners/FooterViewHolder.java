package app.user.listeners;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Plain holder for a footer's views; every field is null until assigned.
 */
public final class FooterViewHolder {
	public TextView nameText;
	public TextView infoText;
	public TextView statusText;
	public TextView timeText;
	public ProgressBar progressBar;
	public ImageView coverImage;
	public ImageView avatarImage;
}
