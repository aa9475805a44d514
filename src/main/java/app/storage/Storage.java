package app.storage;

import android.util.LruCache;

/**
 * A map of at most maxSize entries that drops the least recently used one first.
 */
public class Storage extends LruCache {
    public Storage(int maxSize) {
        super(maxSize);
    }
}
