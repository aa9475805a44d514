package codec;

import java.io.File;

import load.Options;

/**
 * Writes source data of one type to a cache file.
 */
public interface Encoder {
    boolean encode(Object data, File file, Options options);
}
