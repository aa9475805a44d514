package cache;

import java.io.File;

import app.ui.widget.CacheEditor;

/**
 * A disk cache of entries of valueCount files each in directory; an entry is written through a
 * CacheEditor and becomes readable when its edit completes.
 */
public final class DiskLruCache {
    public final File directory;
    public final int valueCount;

    public DiskLruCache(File directory, int valueCount) {
        this.directory = directory;
        this.valueCount = valueCount;
    }

    /**
     * Ends the edit of the editor's entry, whose files become readable.
     */
    public static synchronized void completeEdit(DiskLruCache cache, CacheEditor editor, boolean success) {
        CacheEntry entry = (CacheEntry) editor.ref;
        entry.readable = true;
        entry.currentEditor = null;
    }
}
