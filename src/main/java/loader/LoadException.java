package loader;

/**
 * Why an image request failed; handed to imageload.ImageLoadListener.onLoadFailed.
 */
public class LoadException extends Exception {

    public LoadException(Throwable cause) {
        super(cause);
    }
}
