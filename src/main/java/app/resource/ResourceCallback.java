package app.resource;

import java.io.IOException;

/**
 * Reads the header of an image stream: one byte, two bytes big-endian, or skips bytes.
 */
public interface ResourceCallback {
    int readUInt8() throws IOException;

    int readUInt16() throws IOException;

    long skip(long n) throws IOException;
}
