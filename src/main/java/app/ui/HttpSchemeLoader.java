/*
 * Accepts Uri models whose scheme is http or https and hands them on as GlideUrl models to a
 * delegate loader, which produces the actual load data.
 */
package app.ui;

import android.net.Uri;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import load.Options;

import modelloader.GlideUrl;
import modelloader.LoadData;
import modelloader.ModelLoader;

public final class HttpSchemeLoader implements ModelLoader {

    public static final Set SUPPORTED_SCHEMES = Collections.unmodifiableSet(new HashSet<>(Arrays.asList("http", "https")));

    public final ModelLoader delegate;

    public HttpSchemeLoader(ModelLoader loader) {
        this.delegate = loader;
    }

    @Override
    public final boolean handles(Object model) {
        Uri uri = (Uri) model;
        // Matching is exact and case-sensitive; a Uri without a scheme returns false because the
        // set holds no null, and a non-Uri model throws ClassCastException.
        return SUPPORTED_SCHEMES.contains(uri.getScheme());
    }

    @Override
    public final LoadData buildLoadData(Object model, int width, int height, Options options) {
        Uri uri = (Uri) model;
        // The full Uri string becomes the GlideUrl, so query and fragment are kept.
        GlideUrl url = new GlideUrl(uri.toString());

        ModelLoader loader = this.delegate;
        ModelLoader targetLoader = loader;

        return targetLoader.buildLoadData((Object) url, width, height, options);
    }
}
