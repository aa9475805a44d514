package f4;

import java.io.InputStream;

import okio.ForwardingSource;
import okio.Okio;
import okio.Timeout;

/**
 * Stands in for Okio's source of an InputStream under its obfuscated name: Okio's own, under the given timeout.
 */
public final class b_2 extends ForwardingSource {
    private final y_2 timeout;

    public b_2(y_2 timeout, InputStream in) {
        super(Okio.source(in));
        this.timeout = timeout;
    }

    @Override
    public Timeout timeout() {
        return timeout;
    }
}
