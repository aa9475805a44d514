package imageloader;

/**
 * How loaded images are shown; the loader's default shows them as decoded.
 */
public final class DisplayOptions {
    public DisplayOptions() {
    }

    public DisplayOptions(DisplayOptions options) {
    }
}
