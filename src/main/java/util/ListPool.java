package util;

import android.support.v4.util.Pools;

import java.util.ArrayList;
import java.util.List;

/**
 * A pool of lists: acquire gives an empty list, release clears it and keeps it for reuse.
 */
public final class ListPool extends Pools.SynchronizedPool {
    public ListPool() {
        super(20);
    }

    @Override
    public final Object acquire() {
        Object list = super.acquire();
        return list != null ? list : new ArrayList();
    }

    @Override
    public final boolean release(Object list) {
        ((List) list).clear();
        return super.release(list);
    }
}
