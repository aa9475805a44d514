package modelloader;

import data.DataFetcher;
import load.Key;

/**
 * The key that names a model's source and the fetcher that loads its data.
 */
public final class LoadData {
    public final Key sourceKey;
    public final DataFetcher fetcher;

    public LoadData(Key sourceKey, DataFetcher fetcher) {
        this.sourceKey = sourceKey;
        this.fetcher = fetcher;
    }
}
