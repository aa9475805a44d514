/*
 * Copies the buffer's remaining bytes into the file, replacing any earlier contents.
 */
package app.gif;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Writes the bytes of a buffer to a file.
 */
public final class GifWriter {
    public static void write(ByteBuffer data, File to) throws IOException {
        FileOutputStream out = new FileOutputStream(to);
        try {
            FileChannel channel = out.getChannel();
            // One channel write may take only part of what remains, so writing repeats until
            // nothing is left.
            while (data.hasRemaining()) {
                channel.write(data);
            }
        } finally {
            out.close();
        }
    }
}
