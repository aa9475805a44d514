package app.encode;

import java.io.File;

import load.Options;

/**
 * Writes a decoded GIF to a cache file.
 */
public interface ResourceEncoder {
    boolean writeGif(Object resource, File to, Options options);
}
