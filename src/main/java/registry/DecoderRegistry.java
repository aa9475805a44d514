package registry;

import java.util.ArrayList;

/**
 * The registered decoders, in the order they are tried; read under this object's lock.
 */
public final class DecoderRegistry {
    public ArrayList decoders = new ArrayList();
}
