/*
 * Abstracts loading a bitmap from a URL string, reporting network or stream failures as
 * IOException.
 */
package ui.image;

import android.graphics.Bitmap;

import java.io.IOException;

public interface BitmapFetcher {

    Bitmap fetch(String url) throws IOException;

}
