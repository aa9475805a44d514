/*
 * Loads a thumbnail as a stream: loadData asks the request's cursor provider for the uri's
 * thumbnail row, takes the path in its first column, opens that file and hands the stream to the
 * callback, or reports a FileNotFoundException. cleanup closes the stream that loadData opened.
 */
package app.thumbnail;

import android.database.Cursor;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import core.Priority;
import data.DataCallback;
import data.DataFetcher;

/**
 * Opens the MediaStore thumbnail file of a media uri, found through the request's cursor
 * provider.
 */
public final class ThumbnailDataFetcher implements DataFetcher {
    public final int kind;
    public final Uri uri;
    public final ThumbnailRequest request;
    public InputStream stream;

    public ThumbnailDataFetcher(int kind, Uri uri, ThumbnailRequest request) {
        this.kind = kind;
        this.uri = uri;
        this.request = request;
    }

    @Override
    public final void loadData(Priority priority, DataCallback callback) {
        String path = null;
        // The cursor is closed in the finally block before the file is opened; a null cursor or an
        // empty one leaves path null.
        Cursor cursor = this.request.cursorProvider.queryThumbnail(this.uri);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    path = cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        try {
            if (path == null) {
                // Turning a missing path into FileNotFoundException lets one catch report it and
                // an unopenable file alike to onLoadFailed.
                throw new FileNotFoundException("No thumbnail for " + this.uri);
            }
            this.stream = new FileInputStream(path);
            callback.onDataReady(this.stream);
        } catch (FileNotFoundException e) {
            callback.onLoadFailed(e);
        }
    }

    @Override
    public final void cleanup() {
        if (this.stream != null) {
            try {
                this.stream.close();
            } catch (IOException e) {
            }
        }
    }

    @Override
    public final void cancel() {
    }

    @Override
    public final Class getDataClass() {
        return InputStream.class;
    }

    @Override
    public final int getSourceType() {
        return 0;
    }
}
