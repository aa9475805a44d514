/*
 * Immutable holder that groups a data class, a resource class and the Decoder for that pairing,
 * all fixed at construction.
 */
package app.registry;

import load.Decoder;

public final class ClassPairEntry {
    public final Decoder decoder;
    public final Class resourceClass;
    public final Class dataClass;

    public ClassPairEntry(final Class dataClass, final Class resourceClass, final Decoder decoder) {
        this.dataClass = dataClass;
        this.resourceClass = resourceClass;
        this.decoder = decoder;
    }
}
