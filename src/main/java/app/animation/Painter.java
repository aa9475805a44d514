package app.animation;

import android.graphics.Canvas;

/**
 * Implementations draw onto the given canvas for the current valueRate.
 */
public interface Painter {

    /**
     *绘画
     *
     * @param canvas    画布
     * @param valueRate 值
     */
    void draw(Canvas canvas, float valueRate);
}
