/*
 * Immutable pairing of a data class with the ResourceEncoder used for it, both set once in the
 * constructor.
 */
package app.registry;

import load.ResourceEncoder;

public final class EncoderEntry {
    public final Class dataClass;
    public final ResourceEncoder encoder;

    public EncoderEntry(final Class dataClass, final ResourceEncoder encoder) {
        this.dataClass = dataClass;
        this.encoder = encoder;
    }
}
