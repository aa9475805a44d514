/*
 * Performs one blocking HTTP GET on the calling thread and reports once to the callback: the body
 * stream on a 2xx answer, null when cancelled, otherwise an IOException. cleanup closes what
 * loadData opened, so it belongs after the caller is done with the stream.
 */
package app.fetcher;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import core.Priority;
import data.DataCallback;
import modelloader.GlideUrl;

/**
 * Fetches a url over HTTP as an InputStream, with the given connect and read timeout.
 */
public final class DataFetcher implements data.DataFetcher {
    public final GlideUrl url;
    public final int timeout;
    public HttpURLConnection connection;
    public InputStream stream;
    /**
     * Volatile so that a cancel from another thread is seen by loadData, which checks it only
     * after the response code has arrived.
     */
    public volatile boolean cancelled;

    public DataFetcher(GlideUrl url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    @Override
    public final void loadData(Priority priority, DataCallback callback) {
        try {
            this.connection = (HttpURLConnection) this.url.toURL().openConnection();
            this.connection.setConnectTimeout(this.timeout);
            this.connection.setReadTimeout(this.timeout);
            int code = this.connection.getResponseCode();
            if (this.cancelled) {
                callback.onDataReady(null);
            } else if (code / 100 == 2) {
                this.stream = this.connection.getInputStream();
                callback.onDataReady(this.stream);
            } else {
                callback.onLoadFailed(new IOException("Request failed " + code + ": " + this.connection.getResponseMessage()));
            }
        } catch (IOException e) {
            callback.onLoadFailed(e);
        }
    }

    @Override
    public final void cleanup() {
        // A failed close is ignored, so the connection is still disconnected.
        try {
            if (this.stream != null) {
                this.stream.close();
            }
        } catch (IOException e) {
        }
        if (this.connection != null) {
            this.connection.disconnect();
        }
    }

    @Override
    public final void cancel() {
        this.cancelled = true;
    }

    @Override
    public final Class getDataClass() {
        return InputStream.class;
    }

    @Override
    public final int getSourceType() {
        return 1;
    }
}
