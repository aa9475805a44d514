package v0;

import android.graphics.Bitmap;

/**
 * Stands in for Glide's Resource under its obfuscated name: the decoded bitmap that a s0.j_2 transformation
 * reads and returns. Glide 3 keeps its own resource around it (p0.g_2).
 */
public final class h0_2 {
    private final Bitmap bitmap;

    public h0_2(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap get() {
        return bitmap;
    }
}
