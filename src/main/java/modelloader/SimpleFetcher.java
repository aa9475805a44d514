/*
 * Fetches nothing: the model given at construction is the data, delivered straight to the
 * callback.
 */
package modelloader;

import core.Priority;
import data.DataCallback;
import data.DataFetcher;

/**
 * Hands its model on as the data: kind 0 a File, any other kind any model.
 */
public final class SimpleFetcher implements DataFetcher {
    public final int kind;
    public final Object model;

    public SimpleFetcher(int kind, Object model) {
        this.kind = kind;
        this.model = model;
    }

    @Override
    public final void loadData(Priority priority, DataCallback callback) {
        // Delivers synchronously on the calling thread, whatever the priority.
        callback.onDataReady(this.model);
    }

    @Override
    public final void cleanup() {
    }

    @Override
    public final void cancel() {
    }

    @Override
    public final Class getDataClass() {
        // The model's runtime class, so a Uri model reports its concrete subclass.
        return this.model.getClass();
    }

    @Override
    public final int getSourceType() {
        return 0;
    }
}
