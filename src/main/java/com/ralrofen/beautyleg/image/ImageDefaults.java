package com.ralrofen.beautyleg.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * How the search screen's covers are decoded and scaled: cropped to fill their cell, in 16-bit
 * colour to spare memory.
 */
public final class ImageDefaults {
    public static final ImageView.ScaleType SCALE_TYPE = ImageView.ScaleType.CENTER_CROP;
    public static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.RGB_565;
}
