package modelloader;

import java.util.ArrayDeque;

/**
 * Looks up a model in a MemoryCache. Keys are reused: a caller offers a key back to pending when
 * done with it, and obtain takes one from there.
 */
public final class RequestKey {
    public static final ArrayDeque pending = new ArrayDeque(0);
    public Object model;

    public static RequestKey obtain(Object model) {
        RequestKey key;
        synchronized (pending) {
            key = (RequestKey) pending.poll();
        }
        if (key == null) {
            key = new RequestKey();
        }
        key.model = model;
        return key;
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof RequestKey && this.model.equals(((RequestKey) o).model);
    }

    @Override
    public final int hashCode() {
        return this.model.hashCode();
    }
}
