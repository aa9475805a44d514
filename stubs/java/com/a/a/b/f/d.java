package com.a.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Stands in for Universal-Image-Loader's SimpleImageLoadingListener under its obfuscated name: told when an
 * image has loaded; callers override what they need.
 */
public class d {

    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }
}
