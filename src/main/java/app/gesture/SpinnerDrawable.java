/*
 * Draws three white, anti-aliased stroked segments around the point (size, 0.75·size), all turned
 * by rotation: a middle one through that point, and two set arcLength above and below it that tilt
 * by +swing and -swing. Callers set progress and reversed before a redraw, and draw derives
 * rotation, swing and the segments' half-length from them each time.
 */
package app.gesture;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

public final class SpinnerDrawable extends Drawable {
    public final float arcLength;
    public final double offset;
    public boolean reversed;
    public final float size;
    public final float strokeWidth;
    public final int color = -1;
    public final int alpha = 255;
    public float progress;
    public float rotation;
    public float swing;

    public SpinnerDrawable(double offsetDistance, int lineLength) {
        this.offset = offsetDistance;
        this.size = lineLength;
        // strokeWidth is lineLength/15, and arcLength is lineLength minus ten strokes, which is
        // lineLength/3; for lineLength 30 that gives a stroke of 2 and a gap of 10 from the middle
        // segment.
        this.strokeWidth = (lineLength / 15.0F) * 1;
        this.arcLength = ((lineLength - (10.0F * strokeWidth)) * 1);
    }

    @Override
    public final void draw(Canvas canvas) {
        this.rotation = progress * 360.0F;
        // When reversed, the turn is scaled by 1/(1 - offset) and mirrored from 360: with progress
        // 0.5 and offset 0.5 the angle goes from 180 to 360 - 360 = 0.
        if (reversed) rotation = 360.0F - (rotation / (float) (1.0 - offset));
        this.swing = progress * 52.0F;
        double offsetVal = size / 2.0F;
        double angle = (swing * Math.PI) / 180.0;
        // Segment length shrinks with cos(swing): at progress 1, swing is 52° and each segment
        // spans about 0.62·size instead of size.
        double radius = offsetVal * Math.cos(angle);
        float lineWidth = (float) radius;
        Paint paint = new Paint(1);
        paint.setColor(color);
        paint.setAlpha(alpha);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);

        canvas.save();
        // The inner save/restore pairs keep each tilt local, and the outer restore undoes the
        // translate and rotation so the canvas is returned as it was given.
        canvas.translate(size, 0.75F * size);
        canvas.rotate(rotation);
        canvas.drawLine(-lineWidth, 0.0F, lineWidth, 0.0F, paint);

        canvas.save();
        canvas.rotate(swing);
        canvas.drawLine(-lineWidth, -arcLength, lineWidth, -arcLength, paint);
        canvas.restore();

        canvas.save();
        canvas.rotate(-swing);
        canvas.drawLine(-lineWidth, arcLength, lineWidth, arcLength, paint);
        canvas.restore();

        canvas.restore();
    }

    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, which reports that the drawable may have transparent
        // pixels.
        return -3;
    }
}
