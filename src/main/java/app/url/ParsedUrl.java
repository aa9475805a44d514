package app.url;

import okhttp3.HttpUrl;

/**
 * A parsed http or https url.
 */
public final class ParsedUrl {
    public final HttpUrl httpUrl;

    public ParsedUrl(HttpUrl httpUrl) {
        this.httpUrl = httpUrl;
    }

    @Override
    public final String toString() {
        return this.httpUrl.toString();
    }
}
