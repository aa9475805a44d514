/*
 * Pairs a finished kind 0 ImageTask with its fetched bitmap so both travel in one main-thread
 * message.
 */
package ui.image;

import android.graphics.Bitmap;

public final class LoadResult {

    public final ImageTask task;
    public final Bitmap bitmap;

    public LoadResult(ImageTask task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }
}
