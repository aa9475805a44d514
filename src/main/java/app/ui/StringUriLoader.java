/*
 * Adapts models into the form the delegate loader accepts: kind 0 wraps a URL in a GlideUrl, other
 * kinds convert a string path into a uri.
 */
package app.ui;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.net.URL;

import load.Options;

import modelloader.GlideUrl;
import modelloader.LoadData;
import modelloader.ModelLoader;

/**
 * Kind 0 turns a URL into a GlideUrl, any other kind turns a string into a uri,
 * and hands the result to the delegate.
 */
public final class StringUriLoader implements ModelLoader {

  public final ModelLoader delegate;

  public final int kind;

  public StringUriLoader(ModelLoader delegate, int kind) {
    this.kind = kind;
    this.delegate = delegate;
  }

  /**
   * Accepts every model; the string path can still end in null from buildLoadData.
   */
  @Override public boolean handles(Object model) {
    return true;
  }

  @Override public LoadData buildLoadData(Object model, int width, int height, Options options) {
    switch (kind) {
      case 0:
        // Kind 0 casts the model to URL, so any other type throws ClassCastException.
        return delegate.buildLoadData(new GlideUrl((URL) model), width, height, options);
      default:
        String path = (String) model;
        boolean isEmpty = TextUtils.isEmpty(path);
        Uri uri = null;
        if (!isEmpty) {
          if (path.charAt(0) == '/') {
            // A leading slash marks a file path, e.g. "/sdcard/a.jpg" becomes a file uri.
            uri = Uri.fromFile(new File(path));
          } else {
            uri = Uri.parse(path);
            String scheme = uri.getScheme();
            // A string without a scheme, such as "images/a.jpg", is also treated as a file path.
            if (scheme == null) {
              uri = Uri.fromFile(new File(path));
            }
          }
        }
        // Returns null for an empty or null string or for a uri the delegate rejects.
        if (uri != null && delegate.handles(uri)) {
          return delegate.buildLoadData(uri, width, height, options);
        }
        return null;
    }
  }
}
