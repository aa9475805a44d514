package app.holder;

import modelloader.MemoryCache;

/**
 * Holds one value, chosen by kind: kind 2 a MemoryCache of 500 urls for StreamUrlLoader.
 */
public final class Holder {
    public Object value;

    public Holder(int kind) {
        if (kind == 2) {
            this.value = new MemoryCache(500);
        }
    }
}
