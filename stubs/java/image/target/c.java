package image.target;

/**
 * Stands in for Glide's SizeReadyCallback under its obfuscated name: told the size a view offers for its image
 * (by e_2, through app.gesture.ViewTargetListener).
 */
public interface c {

    void q(int width, int height);
}
