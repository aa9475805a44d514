/*
 * Turns an image uri into an open InputStream by its scheme; the caller owns and closes the
 * stream. Any other scheme fails with IOException.
 */
package download;

import android.content.Context;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens the stream of an image uri: http and https over the network (5 s to connect, 20 s to
 * read), file paths, content uris and assets:// files.
 */
public final class ContentDownloader {
    public final Context context;

    public ContentDownloader(Context context) {
        // The application context avoids holding on to an Activity.
        this.context = context.getApplicationContext();
    }

    public final InputStream getStream(String imageUri) throws IOException {
        String scheme = Uri.parse(imageUri).getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            HttpURLConnection connection = (HttpURLConnection) new URL(imageUri).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(20000);
            // Only 200 is accepted, so a 204 or 206 also fails.
            int code = connection.getResponseCode();
            if (code != 200) {
                connection.disconnect();
                throw new IOException("Image request failed with response code " + code);
            }
            return connection.getInputStream();
        } else if ("file".equals(scheme)) {
            return new FileInputStream(Uri.parse(imageUri).getPath());
        } else if ("content".equals(scheme)) {
            return this.context.getContentResolver().openInputStream(Uri.parse(imageUri));
        } else if ("assets".equals(scheme)) {
            return this.context.getAssets().open(imageUri.substring("assets://".length()));
        }
        throw new IOException("Unsupported image uri " + imageUri);
    }
}
