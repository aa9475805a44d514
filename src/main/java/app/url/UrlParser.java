package app.url;

import okhttp3.HttpUrl;

/**
 * Parses url text, optionally against a base url: parse answers 1 on success and 2 when the text
 * is no http or https url; build gives the parsed url.
 */
public final class UrlParser {
    public HttpUrl result;

    public final int parse(ParsedUrl base, String input) {
        this.result = base != null ? base.httpUrl.resolve(input) : HttpUrl.parse(input);
        return this.result != null ? 1 : 2;
    }

    public final ParsedUrl build() {
        return new ParsedUrl(this.result);
    }
}
