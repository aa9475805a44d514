/*
 * Draws the crop frame over the image: a semi-transparent black shade around a centred square
 * whose side is the view width minus 100, and a 2 px white outline on the square's edges.
 */
package com.ralrofen.beautyleg.utils.headimg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ClipView extends View {

    public final Paint paint = new Paint();

    public ClipView(Context context) {
        this(context, null);
    }

    public ClipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipView(Context context, final AttributeSet attrs,  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        // Same rule as ClipImageView's cropSize, so the frame lines up with the area the image is
        // kept covering; a width of 1080 gives 980, leaving 50 px on each side.
        int clipSize = width - 100;

        paint.setColor(0xAA000000);

        // Four rectangles shade everything outside the square: full-width bands above and below,
        // then left and right strips at the square's height, so no area is darkened twice.
        canvas.drawRect(0, 0, width, (height - clipSize)/2, paint);
        canvas.drawRect(0, (clipSize + height)/2, width, height, paint);
        canvas.drawRect(0,(height - clipSize)/2, (width - clipSize) / 2, (height + clipSize) / 2, paint);
        canvas.drawRect((width + clipSize) / 2,(height - clipSize)/2, width, (height + clipSize) / 2, paint);

        paint.setColor(0xFFFFFFFF);
        paint.setStrokeWidth(2F);
        // The x positions 50 and width - 50 fall on the square's left and right edges because
        // (width - clipSize) / 2 is 50.
        canvas.drawLine(50, (height - clipSize) / 2, width - 50, (height - clipSize) / 2,paint);
        canvas.drawLine(50, (height + clipSize) / 2, width - 50, (height + clipSize) / 2,paint);
        canvas.drawLine(50, (height - clipSize) / 2, 50, (height + clipSize) / 2,paint);
        canvas.drawLine(width - 50, (height - clipSize) / 2, width - 50, (height + clipSize) / 2,paint);
    }
}
