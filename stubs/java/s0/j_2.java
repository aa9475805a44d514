package s0;

import android.content.Context;

import java.security.MessageDigest;

import v0.h0_2;

/**
 * Stands in for Glide's Transformation under its obfuscated name: {@link #a} turns a decoded bitmap into the
 * one shown at the given size, {@link #b} writes what tells it apart into the cache key. p0.g_2 hands it on to
 * Glide 3 as a BitmapTransformation.
 */
public interface j_2 {

    h0_2 a(Context context, h0_2 resource, int width, int height);

    void b(MessageDigest messageDigest);
}
