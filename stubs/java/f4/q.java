package f4;

import java.io.IOException;
import java.io.UncheckedIOException;

import okio.BufferedSink;
import okio.Okio;
import okio.Sink;
import okio.Source;

/**
 * Stands in for Okio's buffered sink under its obfuscated name, handing on to Okio's: {@link #k} writes all of a
 * source into it, {@link #flush()} pushes the buffer out.
 */
public final class q {
    private final BufferedSink sink;

    public q(Sink sink) {
        this.sink = Okio.buffer(sink);
    }

    public long k(Source source) {
        try {
            return sink.writeAll(source);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void flush() {
        try {
            sink.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
