/*
 * Wraps a bitmap and its pool as a cache resource: get gives the bitmap, and size reports its
 * allocated bytes, which can exceed what its current dimensions need.
 */
package bitmap;

import android.graphics.Bitmap;

import engine.Resource;
import pool.BitmapPool;

/**
 * A Resource over a bitmap of the given pool.
 */
public final class BitmapWriter implements Resource {
    public final Bitmap bitmap;
    public final BitmapPool pool;

    public BitmapWriter(Bitmap bitmap, BitmapPool pool) {
        this.bitmap = bitmap;
        this.pool = pool;
    }

    @Override
    public Object get() {
        return this.bitmap;
    }

    @Override
    public Class getResourceClass() {
        return Bitmap.class;
    }

    @Override
    public int size() {
        return this.bitmap.getAllocationByteCount();
    }

    @Override
    public void dispose() {
    }
}
