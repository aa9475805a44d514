package errors;

/**
 * A download that could not be completed.
 */
public final class DownloadException extends Exception {
    public DownloadException(String message) {
        super(message);
    }
}
