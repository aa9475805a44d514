package c1;

/**
 * Stands in for Glide's DownsampleStrategy under its obfuscated name. {@link #b} (fit centre) only comes with
 * its c1.r_2 transformation, which does the scaling; Glide 3 downsamples the decoded image on its own.
 */
public final class k_2 {
    public static final k_2 b = new k_2();

    private k_2() {
    }
}
