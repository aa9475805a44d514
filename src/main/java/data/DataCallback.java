package data;

/**
 * Told the outcome of a DataFetcher's load.
 */
public interface DataCallback {
    void onDataReady(Object data);

    void onLoadFailed(Exception e);
}
