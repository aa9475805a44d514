package modelloader;

import app.storage.Storage;

/**
 * Caches models by RequestKey, so loads of equal urls share one GlideUrl.
 */
public final class MemoryCache extends Storage {
    public MemoryCache(int maxSize) {
        super(maxSize);
    }
}
