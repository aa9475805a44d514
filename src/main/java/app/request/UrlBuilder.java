package app.request;

import app.url.ParsedUrl;

/**
 * A request being built: its url and body (null for a GET).
 */
public final class UrlBuilder {
    public final int kind;
    public ParsedUrl url;
    public Object body;

    public UrlBuilder(int kind) {
        this.kind = kind;
    }
}
