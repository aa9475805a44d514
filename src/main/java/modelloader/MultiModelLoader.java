/*
 * Combines several ModelLoaders for one model. handles is true if any loader handles the model.
 * buildLoadData asks each handling loader in order and gathers the fetchers they return into one
 * MultiFetcher, which tries them in that same order.
 */
package modelloader;

import android.support.v4.util.Pools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import load.Key;
import load.Options;
import util.ListPool;

public final class MultiModelLoader implements ModelLoader {
    public final ArrayList modelLoaders;
    public final Pools.Pool pool;

    public MultiModelLoader(ArrayList modelLoaders, ListPool pool) {
        this.modelLoaders = modelLoaders;
        // The pool is passed to every MultiFetcher built here, which borrows its exception lists
        // from it.
        this.pool = pool;
    }

    @Override
    public final LoadData buildLoadData(Object model, int width, int height, Options options) {
        ArrayList fetchers = new ArrayList(this.modelLoaders.size());
        Key sourceKey = null;
        Iterator it = this.modelLoaders.iterator();
        while (it.hasNext()) {
            ModelLoader modelLoader = (ModelLoader) it.next();
            if (modelLoader.handles(model)) {
                LoadData loadData = modelLoader.buildLoadData(model, width, height, options);
                if (loadData != null) {
                    // Each loader that returns data overwrites the key, so the result carries the
                    // source key of the last such loader.
                    sourceKey = loadData.sourceKey;
                    fetchers.add(loadData.fetcher);
                }
            }
        }
        // Returns null when no loader produced data, since the MultiFetcher constructor rejects an
        // empty list.
        if (fetchers.isEmpty() || sourceKey == null) {
            return null;
        }
        return new LoadData(sourceKey, new MultiFetcher(fetchers, this.pool));
    }

    @Override
    public final boolean handles(Object model) {
        Iterator it = this.modelLoaders.iterator();
        while (it.hasNext()) {
            if (((ModelLoader) it.next()).handles(model)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final String toString() {
        return "MultiModelLoader{modelLoaders=" + Arrays.toString(this.modelLoaders.toArray()) + "}";
    }
}
