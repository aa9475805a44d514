package g1;

/**
 * Stands in for Glide's GifDrawable under its obfuscated name. The code names only its class, to ask a
 * p0.g_2 request for an animated GIF; the request hands that on to Glide 3's asGif().
 */
public final class d_2 {

    private d_2() {
    }
}
