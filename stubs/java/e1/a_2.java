package e1;

/**
 * Stands in for Glide's DrawableTransitionOptions under its obfuscated name: {@link #b()} is
 * {@code withCrossFade()}. A p0.g_2 request that holds one cross-fades its image in, as Glide 3's crossFade().
 */
public final class a_2 {

    public static a_2 b() {
        return new a_2();
    }
}
