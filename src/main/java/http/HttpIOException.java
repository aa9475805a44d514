package http;

import java.io.IOException;

/**
 * A failure reading or writing an HTTP exchange.
 */
public final class HttpIOException extends IOException {
    public HttpIOException(String message) {
        super(message);
    }
}
