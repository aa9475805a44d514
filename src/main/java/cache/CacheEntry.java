package cache;

import java.io.File;

import app.ui.widget.CacheEditor;

/**
 * One entry of a DiskLruCache: its files, whether it has been written, and the editor writing it.
 */
public final class CacheEntry {
    public final File[] files;
    public boolean readable;
    public CacheEditor currentEditor;

    public CacheEntry(File[] files) {
        this.files = files;
    }
}
