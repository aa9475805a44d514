package com.a.a.b;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Stands in for Universal-Image-Loader's DisplayImageOptions under its obfuscated name; {@link a} is its
 * Builder. The options are kept as given; the loader d_2 hands the image to its listener as decoded.
 */
public final class c_2 {
    public final int loadingImage;
    public final int emptyUriImage;
    public final int failImage;
    public final boolean cacheInMemory;
    public final ImageView.ScaleType scaleType;
    public final Bitmap.Config bitmapConfig;

    c_2(a builder) {
        loadingImage = builder.loadingImage;
        emptyUriImage = builder.emptyUriImage;
        failImage = builder.failImage;
        cacheInMemory = builder.cacheInMemory;
        scaleType = builder.scaleType;
        bitmapConfig = builder.bitmapConfig;
    }

    /** The Builder: a/b/c(int) are the loading, empty-uri and failure images, c() builds. */
    public static final class a {
        int loadingImage;
        int emptyUriImage;
        int failImage;
        boolean cacheInMemory;
        ImageView.ScaleType scaleType;
        Bitmap.Config bitmapConfig;

        public a a(int imageRes) {
            loadingImage = imageRes;
            return this;
        }

        public a b(int imageRes) {
            emptyUriImage = imageRes;
            return this;
        }

        public a c(int imageRes) {
            failImage = imageRes;
            return this;
        }

        public a a(boolean inMemory) {
            cacheInMemory = inMemory;
            return this;
        }

        /** Caching on disk, which the app's loader always does. */
        public a a() {
            return this;
        }

        /** Reading the EXIF orientation, which the app's loader does not. */
        public a b() {
            return this;
        }

        public a a(ImageView.ScaleType type) {
            scaleType = type;
            return this;
        }

        public a a(Bitmap.Config config) {
            bitmapConfig = config;
            return this;
        }

        public a a(com.a.a.b.c.b displayer) {
            return this;
        }

        public c_2 c() {
            return new c_2(this);
        }
    }
}
