/*
 * loadData opens the stream and keeps it in data; cleanup closes it once the caller is done with
 * the data.
 */
package modelloader;

import android.content.Context;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import core.Priority;
import data.DataCallback;
import data.DataFetcher;

/**
 * Opens a content or file uri through the content resolver as an InputStream.
 */
public final class UriFetcher implements DataFetcher {
    public final Context context;
    public final Uri uri;
    public final int kind;
    /**
     * Set by loadData; stays null until a stream has been opened.
     */
    public InputStream data;

    public UriFetcher(Context context, Uri uri, int kind) {
        this.context = context;
        this.uri = uri;
        this.kind = kind;
    }

    @Override
    public final void loadData(Priority priority, DataCallback callback) {
        try {
            // openInputStream blocks on the calling thread and may return null, which is turned
            // into a failure below.
            this.data = this.context.getContentResolver().openInputStream(this.uri);
            if (this.data == null) {
                throw new FileNotFoundException("No stream for " + this.uri);
            }
            // Only FileNotFoundException is passed to onLoadFailed; any other exception from the
            // resolver reaches the caller of loadData.
            callback.onDataReady(this.data);
        } catch (FileNotFoundException e) {
            callback.onLoadFailed(e);
        }
    }

    @Override
    public final void cleanup() {
        // A close error is swallowed, since the data has already been handed on.
        if (this.data != null) {
            try {
                this.data.close();
            } catch (IOException e) {
            }
        }
    }

    @Override
    public final void cancel() {
    }

    @Override
    public final Class getDataClass() {
        // Always InputStream, whatever the kind.
        return InputStream.class;
    }

    @Override
    public final int getSourceType() {
        return 0;
    }
}
