package v3;

import java.nio.charset.Charset;

import okhttp3.MediaType;

/**
 * Stands in for OkHttp's MediaType under its obfuscated name: {@link #b} is the charset it names, or null.
 */
public final class q {
    public final String b;

    public q(MediaType type) {
        Charset charset = type.charset();
        this.b = charset == null ? null : charset.name();
    }
}
