package core;

import android.content.Context;

import pool.BitmapPool;

/**
 * The loader's shared state: its bitmap pool and its registry of decoders.
 */
public final class Glide {
    public static volatile Glide glide;
    public final BitmapPool bitmapPool = new BitmapPool();
    public final Registry registry = new Registry();

    public static Glide get(Context context) {
        if (glide == null) {
            synchronized (Glide.class) {
                if (glide == null) {
                    glide = new Glide();
                }
            }
        }
        return glide;
    }
}
