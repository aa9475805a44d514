package app.result;

import load.Options;

/**
 * Says how a resource is written to the cache, such as 1 for its source data.
 */
public interface ResultCounter {
    int getResultCount(Options options);
}
