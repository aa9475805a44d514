/*
 * handles picks which uris this loader takes; buildLoadData then wraps the uri in a UriKey and a
 * SimpleFetcher.
 */
package modelloader;

import android.content.ContentResolver;
import android.net.Uri;

import key.UriKey;
import load.Options;

/**
 * Takes content, file and resource uris; the uri itself is handed on as the data.
 */
public final class ContentResolverModelLoader implements ModelLoader {
    public final ContentResolverFactory factory;

    public ContentResolverModelLoader(ContentResolverFactory factory) {
        this.factory = factory;
    }

    @Override
    public final boolean handles(Object model) {
        // Casts without a check, so a model that is not a Uri throws ClassCastException.
        String scheme = ((Uri) model).getScheme();
        return ContentResolver.SCHEME_CONTENT.equals(scheme) || ContentResolver.SCHEME_FILE.equals(scheme)
                || ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme);
    }

    @Override
    public final LoadData buildLoadData(Object model, int width, int height, Options options) {
        // Width, height and options are ignored; the UriKey makes loads of equal uris share cached
        // results.
        return new LoadData(new UriKey(model), new SimpleFetcher(1, model));
    }
}
