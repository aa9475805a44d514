package f4;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;

import okio.BufferedSource;

/**
 * Stands in for Okio's BufferedSource under its obfuscated name, handing on to an Okio one: read the rest as a
 * string {@link #e(Charset)}, or as a stream.
 */
public final class h_2 implements Closeable {
    public final BufferedSource source;

    public h_2(BufferedSource source) {
        this.source = source;
    }

    public String e(Charset charset) {
        try {
            return source.readString(charset);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public InputStream inputStream() {
        return source.inputStream();
    }

    @Override
    public void close() throws IOException {
        source.close();
    }
}
