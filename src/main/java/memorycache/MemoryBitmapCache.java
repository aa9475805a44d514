/*
 * LruCache does the bookkeeping; this class only fixes String keys and Bitmap values and measures
 * their size.
 */
package memorycache;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.util.Collection;

/**
 * Decoded images by key, at most maxSize bytes of them; the least recently used go first.
 */
public class MemoryBitmapCache {
    public final LruCache cache;

    public MemoryBitmapCache(int maxSize) {
        this.cache = new LruCache(maxSize) {
            @Override
            protected int sizeOf(Object key, Object value) {
                // Measures each entry in bytes, so maxSize is a byte limit, not a count of images.
                return ((Bitmap) value).getAllocationByteCount();
            }
        };
    }

    public Bitmap get(String key) {
        // Returns null on a miss, and a hit counts as a use for eviction order.
        return (Bitmap) this.cache.get(key);
    }

    public void put(String key, Bitmap bitmap) {
        this.cache.put(key, bitmap);
    }

    public void remove(String key) {
        this.cache.remove(key);
    }

    public Collection keys() {
        // snapshot returns a copy, so the returned keys stay stable while the cache changes.
        return this.cache.snapshot().keySet();
    }
}
