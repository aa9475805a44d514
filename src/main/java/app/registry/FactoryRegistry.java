/*
 * Keeps a map from (data, resource, transcode) class triples to LoadPath factories, and
 * registration locks on that map while writing. A shared LoadPath built over Object classes, with
 * one CommentSubmitListener that has an empty list and a SimpleTranscoder, is created once in the
 * static block. That LoadPath is stored whenever a caller registers a null factory.
 */
package app.registry;

import android.support.v4.util.ArrayMap;

import transcode.SimpleTranscoder;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import key.ClassTripleKey;

import engine.CommentSubmitListener;
import engine.LoadPath;

public final class FactoryRegistry {
    public static final LoadPath defaultFactory;
    public final ArrayMap factories;
    public final AtomicReference holder;

    static {
        defaultFactory = new LoadPath(Object.class, Object.class, Object.class, Collections.singletonList(new CommentSubmitListener(Object.class, Object.class, Object.class,
                Collections.emptyList(), new SimpleTranscoder(0), null)), null);
    }

    public FactoryRegistry() {
        this.factories = new ArrayMap();
        this.holder = new AtomicReference();
    }

    /**
     * Each call builds a fresh ClassTripleKey from the three classes and puts one entry under the
     * map's lock, so concurrent registrations are applied one at a time.
     */
    public final void register(final Class dataClass, final Class resourceClass, final Class transcodeClass, final LoadPath factory) {
        synchronized (this.factories) {
            final ArrayMap factories = this.factories;
            final ClassTripleKey key = new ClassTripleKey(dataClass, resourceClass, transcodeClass);
            LoadPath value;
            // A null factory is replaced by defaultFactory, so the map never holds a null value
            // for a registered triple.
            if (factory == null) {
                value = FactoryRegistry.defaultFactory;
            } else {
                value = factory;
            }
            factories.put(key, value);
        }
    }
}
