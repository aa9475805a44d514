/*
 * Fetches a bitmap over HTTP with a connect and a read timeout. fetch escapes the URL and opens an
 * HttpURLConnection. If connecting fails, it drains and closes the error stream before rethrowing.
 * A non-200 status closes the stream and throws an IOException carrying the code. A 200 decodes
 * the body through a 32 KB buffer and closes the stream afterwards. kind records which constructor
 * ran and only affects toString.
 */
package ui.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import app.text.CommonUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpBitmapLoader implements BitmapFetcher {

    public final int kind;
    public final int connectTimeout;
    public final int readTimeout;

    /**
     * Fixed defaults with a 5 s connect timeout; the context is only used to fetch its application
     * context, and that result is not kept.
     */
    public HttpBitmapLoader(Context ctx) { // 20 seconds read timeout
        this.kind = 0;
        ctx.getApplicationContext();
        this.connectTimeout = 5000;
        this.readTimeout = 20000;
    }


    /**
     * When rotation is not a multiple of 180 the timeouts are swapped: (5000, 20000, 90) stores
     * connect 20000 and read 5000, while rotation 0 or 180 keeps them as given.
     */
    public HttpBitmapLoader(int connectTimeout, int readTimeout, int rotation) {
        this.kind = 1;
        if(rotation % 180 != 0) {
            this.connectTimeout = readTimeout;
            this.readTimeout = connectTimeout;
        } else {
            this.connectTimeout = connectTimeout;
            this.readTimeout = readTimeout;
        }

    }

    public HttpBitmapLoader(int connectTimeout, int readTimeout) {
        this.kind = 1;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    @Override
    public Bitmap fetch(String url) throws IOException {
        // Characters in the allow-list, including '%', are left as they are, so an already
        // percent-encoded URL is not encoded twice; others such as spaces become %XX escapes.
        String encoded = Uri.encode(url, "@#&=*+-_.,:!?()/~'%");
        HttpURLConnection connection = (HttpURLConnection)(new URL(encoded)).openConnection();
        connection.setConnectTimeout(this.connectTimeout);
        connection.setReadTimeout(this.readTimeout);
        InputStream inputStream ;
        try {
            inputStream = connection.getInputStream();
        }
        catch (IOException e) {
            // Reading the error body to its end before rethrowing lets the connection be released;
            // readContent does nothing when the error stream is null.
            InputStream errorStream = connection.getErrorStream();
            readContent(errorStream);
            throw e;
        }
        int status = connection.getResponseCode();
        // Any status other than 200, including other 2xx codes, is treated as a failure.
        if(status != 200) {
            if(inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ignored) {
                    ;
                }
            }
            throw new IOException(CommonUtils.concatIntString(connection.getResponseCode(), "Image request failed with response code "));
        } else {
            try {
                // decodeStream returns null when the body is not a decodable image, so callers
                // must accept a null bitmap as well as an exception.
                return BitmapFactory.decodeStream(new BufferedInputStream(inputStream, 32768));
            } finally {
                try {
                    inputStream.close();
                } catch (Exception ignored) {
                    ;
                }
            }
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 1:
                // A timed instance prints as connect timeout, "x", read timeout, e.g.
                // "5000x20000"; 9 is only the builder's starting capacity.
                return (new StringBuilder(9)).append(this.connectTimeout).append("x").append(this.readTimeout).toString();
            default:
                return super.toString();
        }
    }


    /**
     * Reads and discards the stream in 32 KB chunks until end of stream, ignoring read errors and
     * closing the stream in every case; a null stream is a no-op.
     */
    private static void readContent(InputStream in) {
        if(in != null) {
            byte[] buf = new byte[32768];

            try {
                
                do {
                    int size = in.read(buf, 0, buf.length);
                    if(size == -1)
                        break;
                } while(true);
            } catch (IOException ignored) {
                ;
            } finally {
                try {
                    in.close();
                } catch (Exception ignored) {
                    ;
                }

            }
        }
    }
}
