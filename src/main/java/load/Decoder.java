package load;

import engine.Resource;

/**
 * Decodes a source into a resource.
 */
public interface Decoder {
    boolean handles(Object source, Options options);

    Resource decode(Object source, int width, int height, Options options);
}
