package request;

/**
 * Told the size a Target offers for its image.
 */
public interface SizeReadyCallback {
    void onSizeReady(int width, int height);
}
