/*
 * a copies the bitmap and paints the colour over it; b feeds the colour into the cache-key digest.
 */
package transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import s0.j_2;

import v0.h0_2;

/**
 * Lays one colour over the image, keeping its transparent parts: #ccffffff gives a pale, washed
 * out picture.
 */
public final class ColorTransform implements j_2 {
    public final int color;

    public ColorTransform(int color) {
        this.color = color;
    }

    @Override
    public final h0_2 a(Context context, h0_2 resource, int width, int height) {
        Bitmap source = resource.get();
        // Copies into a mutable bitmap so the source is left unchanged; a null config falls back
        // to ARGB_8888.
        Bitmap result = source.copy(source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888, true);
        // SRC_ATOP paints only where the bitmap already has alpha; #ccffffff lays white at 204/255
        // opacity over every visible pixel.
        new Canvas(result).drawColor(color, PorterDuff.Mode.SRC_ATOP);
        return new h0_2(result);
    }

    @Override
    public final void b(MessageDigest messageDigest) {
        // Feeds the four big-endian colour bytes to the digest, so two transforms with different
        // colours give different cache keys.
        messageDigest.update(ByteBuffer.allocate(4).putInt(color).array());
    }
}
