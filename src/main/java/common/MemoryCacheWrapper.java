/*
 * Wraps another bitmap cache, passing get, remove and keys straight through. put first drops every
 * cached key that the comparator reports equal to the new key, the key itself included, so
 * re-putting a key replaces it.
 */
package common;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;

import memorycache.MemoryBitmapCache;

/**
 * Keeps one size of each image: putting a key drops the cached keys that the comparator counts as
 * the same image.
 */
public final class MemoryCacheWrapper extends MemoryBitmapCache {
    public final MemoryBitmapCache wrapped;
    public final Comparator keyComparator;
    public final int kind;

    public MemoryCacheWrapper(MemoryBitmapCache wrapped, Comparator keyComparator, int kind) {
        super(1);
        this.wrapped = wrapped;
        this.keyComparator = keyComparator;
        this.kind = kind;
    }

    @Override
    public final Bitmap get(String key) {
        return this.wrapped.get(key);
    }

    @Override
    public final void put(String key, Bitmap bitmap) {
        // Locking the wrapped cache makes the scan and the put one step for other puts.
        synchronized (this.wrapped) {
            // Iterates over a copy so removing entries does not disturb the loop.
            Iterator it = new ArrayList(this.wrapped.keys()).iterator();
            while (it.hasNext()) {
                String cachedKey = (String) it.next();
                if (this.keyComparator.compare(key, cachedKey) == 0) {
                    this.wrapped.remove(cachedKey);
                }
            }
            this.wrapped.put(key, bitmap);
        }
    }

    @Override
    public final void remove(String key) {
        this.wrapped.remove(key);
    }

    @Override
    public final Collection keys() {
        return this.wrapped.keys();
    }
}
