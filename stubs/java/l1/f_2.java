package l1;

import com.bumptech.glide.request.target.SizeReadyCallback;

import image.target.c;

/**
 * Stands in for Glide's request under its obfuscated name, as the callback told a view's size: {@link #q}
 * hands the size on to the Glide 3 request's SizeReadyCallback.
 */
public class f_2 implements c {
    private final SizeReadyCallback callback;

    public f_2(SizeReadyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void q(int width, int height) {
        callback.onSizeReady(width, height);
    }
}
