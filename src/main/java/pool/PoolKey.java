package pool;

import java.util.ArrayDeque;

/**
 * A key of a grouped pool. A key that turned out to be a duplicate is offered back to its queue
 * for reuse.
 */
public final class PoolKey {
    public static final ArrayDeque queue = new ArrayDeque();
    public Object value;

    public final void offer() {
        synchronized (queue) {
            if (queue.size() < 20) {
                queue.offer(this);
            }
        }
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof PoolKey && (this.value == null ? ((PoolKey) o).value == null : this.value.equals(((PoolKey) o).value));
    }

    @Override
    public final int hashCode() {
        return this.value != null ? this.value.hashCode() : 0;
    }

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }
}
