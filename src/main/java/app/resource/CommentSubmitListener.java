package app.resource;

import android.graphics.Bitmap;

import pool.BitmapPool;

/**
 * Writes a bitmap, with the pool its copies come from.
 */
public interface CommentSubmitListener {
    void encodeBitmap(Bitmap bitmap, BitmapPool pool);
}
