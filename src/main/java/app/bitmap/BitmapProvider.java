/*
 * Interface for anything that turns a URL string into a loaded Bitmap.
 */
package app.bitmap;

import android.graphics.Bitmap;

public interface BitmapProvider {
  Bitmap loadBitmap(String url);
}
