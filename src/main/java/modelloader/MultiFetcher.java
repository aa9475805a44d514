/*
 * Tries a list of DataFetchers one after another until one yields data. loadData starts the
 * fetcher at currentIndex with this object as its callback. Non-null data is passed to the
 * caller's callback, while null data or a failure moves on to the next fetcher. After the last
 * fetcher fails, all collected exceptions are reported together. The exception list is borrowed
 * from the pool on the first loadData and returned in cleanup.
 */
package modelloader;

import android.support.v4.util.Pools;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import common.Preconditions;
import core.Priority;
import data.DataCallback;
import data.DataFetcher;
import engine.FetchException;

public final class MultiFetcher implements DataFetcher, DataCallback {
  public final ArrayList fetchers;
  public final Pools.Pool pool;

  public List exceptions;

  /**
   * Index of the fetcher now running; it only grows, from 0 up to fetchers.size() - 1.
   */
  public int currentIndex;
  public Priority priority;
  public DataCallback callback;
  public boolean cancelled;

  public MultiFetcher(ArrayList fetchers, Pools.Pool pool) {
    this.pool = pool;
    if (!fetchers.isEmpty()) {
      this.fetchers = fetchers;
      this.currentIndex = 0;
      return;
    }
    throw new IllegalArgumentException("Must not be empty.");
  }

  @Override
  public final Class getDataClass() {
    // The data class and the source type both come from the first fetcher alone.
    return ((DataFetcher) this.fetchers.get(0)).getDataClass();
  }

  @Override
  public final void cleanup() {
    List list = this.exceptions;
    if (list != null) {
      // The pooled list is released here, which is why startNextOrFail reports a copy rather than
      // this list.
      this.pool.release(list);
    }
    this.exceptions = null;
    Iterator it = this.fetchers.iterator();
    while (it.hasNext()) {
      ((DataFetcher) it.next()).cleanup();
    }
  }

  @Override
  public final void onLoadFailed(Exception e) {
    List list = this.exceptions;
    // Failures are valid only after loadData has acquired the list; an earlier call fails this
    // check.
    Preconditions.checkNotNull(list, "Argument must not be null");
    list.add(e);
    startNextOrFail();
  }

  @Override
  public final void cancel() {
    this.cancelled = true;
    Iterator it = this.fetchers.iterator();
    while (it.hasNext()) {
      ((DataFetcher) it.next()).cancel();
    }
  }

  @Override
  public final int getSourceType() {
    return ((DataFetcher) this.fetchers.get(0)).getSourceType();
  }

  @Override
  public final void onDataReady(Object data) {
    if (data != null) {
      this.callback.onDataReady(data);
    } else {
      startNextOrFail();
    }
  }

  @Override
  public final void loadData(Priority priority, DataCallback callback) {
    this.priority = priority;
    this.callback = callback;
    // The list is acquired only once, so retries started from startNextOrFail add to the same
    // list.
    if (this.exceptions == null) {
      this.exceptions = (List) this.pool.acquire();
    }
    ((DataFetcher) this.fetchers.get(this.currentIndex)).loadData(priority, this);
    // If cancel() ran while the fetcher was starting, for example from its own callback, the
    // cancel is sent again to every fetcher, including the one just started.
    if (this.cancelled) {
      cancel();
    }
  }

  // Moves on to the next fetcher, or reports all collected failures once none is left.
  public final void startNextOrFail() {
    // Once cancelled, neither the next fetcher nor a failure is reported.
    if (!this.cancelled) {
      // With three fetchers, a failure at index 0 moves on to 1 and then 2; a failure at index 2
      // equals size() - 1 and reports the failure instead.
      if (this.currentIndex < this.fetchers.size() - 1) {
        this.currentIndex++;
        loadData(this.priority, this.callback);
        return;
      }
      Preconditions.requireNonNull(this.exceptions);
      // The FetchException gets its own copy, so releasing the pooled list later does not change
      // its contents.
      this.callback.onLoadFailed(new FetchException("Fetch failed", new ArrayList(this.exceptions)));
    }
  }
}
