package modelloader;

import java.net.MalformedURLException;
import java.net.URL;

import load.Key;

/**
 * An http or https url as a load model and key; two are equal when their url text is.
 */
public final class GlideUrl implements Key {
    public final String url;

    public GlideUrl(String url) {
        this.url = url;
    }

    public GlideUrl(URL url) {
        this.url = url.toString();
    }

    public final URL toURL() throws MalformedURLException {
        return new URL(this.url);
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof GlideUrl && this.url.equals(((GlideUrl) o).url);
    }

    @Override
    public final int hashCode() {
        return this.url.hashCode();
    }

    @Override
    public final String toString() {
        return this.url;
    }
}
