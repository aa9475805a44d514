package imageload;

import loader.LoadException;

/**
 * Told by an image request (the listeners of p0.g_2) when its image is ready to show or its load fails.
 */
public interface ImageLoadListener {

    void onResourceReady(Object resource);

    void onLoadFailed(LoadException error);
}
