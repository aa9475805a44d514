/*
 * Plain holder for one row's views, with no logic of its own: four text views, a progress bar and
 * two image views.
 */
package com.ralrofen.beautyleg;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class DownloadRowHolder {
    public TextView titleText;
    public TextView stepText;
    public TextView sizeText;
    public TextView actionTipText;
    public ProgressBar progressBar;
    public ImageView iconImage;
    public ImageView typeImage;
}
