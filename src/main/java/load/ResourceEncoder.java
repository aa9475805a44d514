package load;

import java.io.File;

/**
 * Writes a decoded resource to a cache file.
 */
public interface ResourceEncoder {
    /** How the resource is written, such as 2 for the transformed result. */
    int getEncodeType(Options options);

    boolean encode(Object data, File file, Options options);
}
