package p0;

import android.content.Context;

/**
 * Stands in for Glide's generated entry point (GlideApp) under its obfuscated name: {@link #e(Context)} is
 * {@code with(context)}, handed on to Glide 3.7.0.
 */
public final class a_2 {

    public static h_2 e(Context context) {
        return new h_2(context);
    }
}
