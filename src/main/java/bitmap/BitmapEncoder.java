/*
 * Encodes the bitmap inside a Resource into a file, picking PNG for bitmaps with alpha because
 * JPEG cannot keep it; getEncodeType answers 2.
 */
package bitmap;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import engine.Resource;
import load.Options;
import load.ResourceEncoder;

/**
 * Writes a bitmap resource to a file: PNG when it has alpha, else JPEG of quality 90.
 */
public final class BitmapEncoder implements ResourceEncoder {
    @Override
    public int getEncodeType(Options options) {
        return 2;
    }

    @Override
    public boolean encode(Object data, File file, Options options) {
        Bitmap bitmap = (Bitmap) ((Resource) data).get();
        Bitmap.CompressFormat format = bitmap.hasAlpha() ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                // PNG ignores the quality of 90; the stream is closed in finally, and failing to
                // open or close the file answers false.
                return bitmap.compress(format, 90, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            return false;
        }
    }
}
