package com.ralrofen.beautyleg;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class ItemViewHolder2 {
    public TextView titleView;
    public TextView subtitleView;
    public TextView sizeView;
    public TextView timeView;
    public ProgressBar progressBar;
    public ImageView coverView;
    public ImageView actionView;
}
