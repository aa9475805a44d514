/*
 * Immutable pairing of a type with the Encoder used for it, both fixed at construction.
 */
package app.registry;

import codec.Encoder;

public final class TypeFactoryPair {
    public final Class type;
    public final Encoder factory;

    public TypeFactoryPair(final Class type, final Encoder factory) {
        this.type = type;
        this.factory = factory;
    }
}
