package f4;

import java.io.OutputStream;

import okio.ForwardingSink;
import okio.Okio;
import okio.Timeout;

/**
 * Stands in for Okio's sink of an OutputStream under its obfuscated name: Okio's own, under the given timeout.
 */
public final class a_2 extends ForwardingSink {
    private final y_2 timeout;

    public a_2(y_2 timeout, OutputStream out) {
        super(Okio.sink(out));
        this.timeout = timeout;
    }

    @Override
    public Timeout timeout() {
        return timeout;
    }
}
