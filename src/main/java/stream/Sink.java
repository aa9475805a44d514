package stream;

import http.HttpIOException;

import okio.Buffer;
import okio.Timeout;

/**
 * Receives bytes: write moves byteCount bytes out of the buffer.
 */
public interface Sink {
    void write(long byteCount, Buffer buffer);

    void flush() throws HttpIOException;

    Timeout timeout();

    void close();
}
