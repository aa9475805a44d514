/*
 * A placeholder drawable whose bitmap and position rect are filled in after it is handed out. It
 * draws nothing while bitmap is null. Once a bitmap is set, it draws it unscaled at the rect's
 * top-left corner using its own paint.
 */
package ui.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

public final class BitmapHolderDrawable extends BitmapDrawable {

    public final Paint paint;
    public Bitmap bitmap;
    public Rect bounds;

    public BitmapHolderDrawable() {
        this.paint = new Paint();
    }


    @Override
    public final void draw(Canvas canvas) {
        Bitmap bitmap = this.bitmap;
        if (bitmap != null) {
            Rect rect = this.bounds;
            canvas.drawBitmap(bitmap, (float)rect.left, (float)rect.top, this.paint);
        }

    }
}
