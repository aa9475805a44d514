package pool;

import java.util.ArrayList;

/**
 * One group of a grouped linked map: its key, its values and its neighbours in the ring, which a
 * new entry starts as alone.
 */
public final class LinkedEntry {
    public final Object key;
    public ArrayList values;
    public LinkedEntry prev;
    public LinkedEntry next;

    public LinkedEntry(Object key) {
        this.key = key;
        this.prev = this;
        this.next = this;
    }
}
