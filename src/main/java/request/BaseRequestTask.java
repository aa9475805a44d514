package request;

import android.app.Activity;

import java.util.HashMap;

/**
 * The work of a LoadingTask: it runs on a WorkerThread and publishes what it got under keys, which
 * the task's ResultCallback then receives on the UI thread.
 */
public abstract class BaseRequestTask {

  /** What the task published, by key. */
  public final HashMap results;

  /** expectedResults sizes the results map; the tasks publish one or two values. */
  public BaseRequestTask(int expectedResults) {
    this.results = new HashMap(expectedResults);
  }

  /**
   * Does the work off the UI thread. caller is null when the task was not started from an
   * Activity; whatever this throws goes to the task's ErrorCallback.
   */
  public abstract void executeOnActivity(Activity caller) throws Exception;

  /** Publishes value under key. */
  public final void putResult(Object value, String key) {
    results.put(key, value);
  }
}
