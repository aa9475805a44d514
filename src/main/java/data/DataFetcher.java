package data;

import core.Priority;

/**
 * Loads the data of one source and hands it to a DataCallback.
 */
public interface DataFetcher {
    void loadData(Priority priority, DataCallback callback);

    void cleanup();

    void cancel();

    Class getDataClass();

    /** Where the data comes from: 0 local, 1 remote. */
    int getSourceType();
}
