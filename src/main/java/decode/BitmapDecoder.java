package decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * Decodes an image stream into a bitmap, or null when it is no image.
 */
public final class BitmapDecoder {
    public final Bitmap decode(InputStream in) {
        return BitmapFactory.decodeStream(in);
    }
}
