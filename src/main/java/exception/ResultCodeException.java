package exception;

/**
 * A video URL query that the server answered with an error status or a failing result code; the
 * message is the text shown for it.
 */
public class ResultCodeException extends Exception {

    public ResultCodeException(String message) {
        super(message);
    }
}
