package v3;

import okhttp3.Response;

/**
 * Stands in for OkHttp's Response under its obfuscated name: {@link #g} is the body of an OkHttp 3 response.
 */
public final class b0_2 {
    public final d0_2 g;

    public b0_2(Response response) {
        this.g = new d0_2(response.body());
    }
}
