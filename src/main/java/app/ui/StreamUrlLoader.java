/*
 * Turns GlideUrl models into LoadData whose DataFetcher gets a timeout read from the request
 * options. When a Holder is given, its value serves as a memory cache, so a URL already stored
 * there is replaced by the first GlideUrl stored for it.
 */
package app.ui;

import java.util.ArrayDeque;

import app.fetcher.DataFetcher;
import app.holder.Holder;
import app.options.Option;
import load.Options;
import app.storage.Storage;

import modelloader.GlideUrl;
import modelloader.LoadData;
import modelloader.MemoryCache;
import modelloader.ModelLoader;
import modelloader.RequestKey;

public final class StreamUrlLoader implements ModelLoader {

   public static final Option TIMEOUT_OPTION = Option.create(2500, "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout");

    public final Holder pool;

    public StreamUrlLoader(Holder holder) {
        this.pool = holder;
    }

    @Override
    public final boolean handles(Object model) {
        GlideUrl glideUrl = (GlideUrl) model;
        // Accepts every GlideUrl; any other model fails the cast with ClassCastException.
        return true;
    }

    @Override
    public final LoadData buildLoadData(Object model, int width, int height, Options options) {
        GlideUrl url = (GlideUrl) model;

        if (pool != null) {
            MemoryCache memoryCache = (MemoryCache) pool.value;
            RequestKey key = RequestKey.obtain(url);
            Storage storage = memoryCache;

            GlideUrl cachedUrl = null;
            Object previousValue = storage.get(key);
            cachedUrl = (GlideUrl) previousValue;

            ArrayDeque queue = RequestKey.pending;
            ArrayDeque queue1 = queue;

            // RequestKey.pending is static and shared, so the offer is made while holding its
            // lock.
            synchronized (queue) {
                queue1.offer(key);
            }

            if (cachedUrl == null) {
                // A second key is obtained for the stored entry rather than reusing the one just
                // placed on the pending queue.
                storage.put(RequestKey.obtain(url), url);
            } else {
                url = cachedUrl;
            }
        }

        int timeout = (Integer) options.get(StreamUrlLoader.TIMEOUT_OPTION);
        DataFetcher fetcher = new DataFetcher(url, timeout);
        return new LoadData(url, fetcher);
    }
}
