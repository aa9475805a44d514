/*
 * Keeps registered model/data/factory entries and builds loaders for a requested model class. When
 * several entries match, their loaders are wrapped in a MultiModelLoader. Every public method is
 * synchronized on the registry. While a factory is building, its entry is held in handledEntries,
 * so a factory that looks up loaders again on the same thread skips its own entry instead of
 * recursing.
 */
package modelloader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import core.MissingDecoderException;
import util.ListPool;

public final class ModelLoaderRegistry {
    public static final MultiModelLoaderFactory defaultFactory = new MultiModelLoaderFactory();
    /**
     * This loader has kind 2, so handles returns false and buildLoadData returns null; build
     * returns it when the only matching entries were skipped as in progress.
     */
    public static final SimpleModelLoader emptyModelLoader = new SimpleModelLoader(2);
    /**
     * Lookups walk this list in append order, so earlier-registered loaders come first in every
     * result.
     */
    public final ArrayList entries = new ArrayList();
    public final MultiModelLoaderFactory factory;
    // Entries whose loaders are being built right now; skipped to avoid recursion.
    public final HashSet handledEntries = new HashSet();
    public final ListPool pool;

    public ModelLoaderRegistry(ListPool pool) {
        MultiModelLoaderFactory multiModelLoaderFactory = defaultFactory;
        this.pool = pool;
        this.factory = multiModelLoaderFactory;
    }

    public final synchronized void append(Class modelClass, Class dataClass, ModelLoaderFactory modelLoaderFactory) {
        ModelLoaderEntry modelLoaderEntry = new ModelLoaderEntry(modelClass, dataClass, modelLoaderFactory);
        ArrayList arrayList = this.entries;
        // Inserting at size() appends, which keeps registration order.
        arrayList.add(arrayList.size(), modelLoaderEntry);
    }

    public final synchronized ArrayList buildFetchers(Class modelClass) {
        try {
            ArrayList arrayList = new ArrayList();
            Iterator it = this.entries.iterator();
            while (it.hasNext()) {
                ModelLoaderEntry modelLoaderEntry = (ModelLoaderEntry) it.next();
                // isAssignableFrom means the entry's model class is the requested class or one of
                // its supertypes; an entry registered for Object matches a File request.
                if (!this.handledEntries.contains(modelLoaderEntry) && modelLoaderEntry.modelClass.isAssignableFrom(modelClass)) {
                    // The entry is marked around factory.build, so a nested lookup that reaches
                    // this entry during the build skips it rather than looping forever.
                    this.handledEntries.add(modelLoaderEntry);
                    arrayList.add(modelLoaderEntry.factory.build(this));
                    this.handledEntries.remove(modelLoaderEntry);
                }
            }
            return arrayList;
        } catch (Throwable throwable) {
            // After a failure all marks are cleared, so no entry stays hidden from later lookups,
            // and the original throwable is rethrown.
            this.handledEntries.clear();
            throw throwable;
        }
    }

    /**
     * Both the model class and the data class must match an entry. Several matches give a
     * MultiModelLoader, one match gives that loader itself, and none throws
     * MissingDecoderException.
     */
    public final synchronized ModelLoader build(Class modelClass, Class dataClass) {
        ArrayList arrayList;
        try {
            arrayList = new ArrayList();
            Iterator it = this.entries.iterator();
            boolean skipped = false;
            while (it.hasNext()) {
                ModelLoaderEntry modelLoaderEntry = (ModelLoaderEntry) it.next();
                if (this.handledEntries.contains(modelLoaderEntry)) {
                    skipped = true;
                } else if (modelLoaderEntry.modelClass.isAssignableFrom(modelClass) && modelLoaderEntry.dataClass.isAssignableFrom(dataClass)) {
                    this.handledEntries.add(modelLoaderEntry);
                    arrayList.add(modelLoaderEntry.factory.build(this));
                    this.handledEntries.remove(modelLoaderEntry);
                }
            }
            // For example, three matching entries give one MultiModelLoader that tries their
            // loaders in registration order.
            if (arrayList.size() > 1) {
                return new MultiModelLoader(arrayList, this.pool);
            } else if (arrayList.size() == 1) {
                return (ModelLoader) arrayList.get(0);
            } else {
                // A nested lookup whose only match was the in-progress entry gets the empty loader
                // instead of an exception, so the outer build can still complete.
                if (skipped) {
                    return emptyModelLoader;
                }
                throw new MissingDecoderException("Failed to find any ModelLoaders for model: " + modelClass + " and data: " + dataClass);
            }
        } catch (Throwable throwable) {
            this.handledEntries.clear();
            throw throwable;
        }
    }

    /**
     * Lists the distinct data classes available for a model class; unlike the build methods it
     * does not consult handledEntries.
     */
    public final synchronized ArrayList getDataClasses(Class modelClass) {
        ArrayList arrayList;
        arrayList = new ArrayList();
        Iterator it = this.entries.iterator();
        while (it.hasNext()) {
            ModelLoaderEntry modelLoaderEntry = (ModelLoaderEntry) it.next();
            // The contains check drops duplicates and keeps the first-registered order, e.g. two
            // entries with the same data class yield it once.
            if (!arrayList.contains(modelLoaderEntry.dataClass) && modelLoaderEntry.modelClass.isAssignableFrom(modelClass)) {
                arrayList.add(modelLoaderEntry.dataClass);
            }
        }
        return arrayList;
    }
}
