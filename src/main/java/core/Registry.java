package core;

import registry.DecoderRegistry;

/**
 * What the loader can decode.
 */
public final class Registry {
    public final DecoderRegistry decoderRegistry = new DecoderRegistry();
}
