/*
 * Maps an animation's elapsed fraction to a progress value using one of three easing curves picked
 * by easeType: quintic ease-out for 0, elastic ease-in for 1, and elastic ease-out for any other
 * value.
 */
package app.animation;

import android.view.animation.Interpolator;

// 指定时间插补器
public final class EasingInterpolator implements Interpolator {
    public final int easeType;

    public EasingInterpolator(final int easeType) {
        this.easeType = easeType;
    }

    @Override
    public float getInterpolation(final float input) {
        switch(easeType) {
            case 0:
                {
                    // 五次方缓出
                    float shifted = input - 1.0f;
                    // (t-1)^5+1 rises fast and then flattens: at 0.5 it gives 1 - 0.03125 =
                    // 0.96875.
                    return shifted * shifted * shifted * shifted * shifted + 1.0f;
                }
            case 1:
                {
                    // 弹性缓入
                    if (input == 0.0f) {
                        return 0.0f;
                    }
                    if (input == 1.0f) {
                        return 1.0f;
                    }
                    float shifted = input - 1.0f;
                    double amplitude = -Math.pow(2.0d, 10.0f * shifted);
                    // The sine has a period of 0.3 and is shifted by a quarter period, 0.075; the
                    // growing power of two makes the swing widest near the end.
                    return (float) (Math.sin(6.283185307179586d / (double) 0.3f * (double) (shifted - 0.075f)) * amplitude);
                }
            default:
                {
                    // 弹性缓出
                    if (input == 0.0f) {
                        return 0.0f;
                    }
                    if (input == 1.0f) {
                        return 1.0f;
                    }
                    double amplitude = Math.pow(2.0d, -10.0f * input);
                    // At 0.5 the decay is 2^-5 = 0.03125 and the sine is 0.5, giving about 1.0156,
                    // so the output overshoots 1 before settling.
                    return (float) (Math.sin(6.283185307179586d / (double) 0.3f * (double) (input - 0.075f)) * amplitude + 1.0d);
                }
        }
    }
}
