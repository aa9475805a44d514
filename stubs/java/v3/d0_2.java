package v3;

import f4.h_2;
import okhttp3.MediaType;
import okhttp3.ResponseBody;

/**
 * Stands in for OkHttp's ResponseBody under its obfuscated name, handing on to an OkHttp 3 body: its length
 * {@link #n()}, content type {@link #o()} and source {@link #p()}.
 */
public final class d0_2 {
    private final ResponseBody body;

    public d0_2(ResponseBody body) {
        this.body = body;
    }

    public long n() {
        return body.contentLength();
    }

    public q o() {
        MediaType type = body.contentType();
        return type == null ? null : new q(type);
    }

    public h_2 p() {
        return new h_2(body.source());
    }
}
