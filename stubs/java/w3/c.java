package w3;

import java.io.Closeable;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import f4.h_2;
import okhttp3.internal.Util;

/**
 * Stands in for OkHttp's internal Util under its obfuscated name, handing on to OkHttp 3's: the default charset
 * {@link #i}, the charset a body's byte order mark names {@link #b}, and closeQuietly {@link #e}.
 */
public final class c {
    public static final Charset i = StandardCharsets.UTF_8;

    public static Charset b(h_2 source, Charset charset) {
        try {
            return Util.bomAwareCharset(source.source, charset);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void e(Closeable closeable) {
        Util.closeQuietly(closeable);
    }
}
