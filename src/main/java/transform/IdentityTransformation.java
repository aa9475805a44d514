/*
 * Implements j_2 as a no-op: a returns the resource it was given whatever the width and height,
 * and b adds nothing to the digest; INSTANCE is the shared object.
 */
package transform;

import android.content.Context;

import java.security.MessageDigest;

import s0.j_2;

import v0.h0_2;

public final class IdentityTransformation implements j_2 {
    public static final IdentityTransformation INSTANCE = new IdentityTransformation();

    @Override
    public final void b(MessageDigest messageDigest) {
    }

    @Override
    public final h0_2 a(Context context, h0_2 resource, int width, int height) {
        return resource;
    }
}
