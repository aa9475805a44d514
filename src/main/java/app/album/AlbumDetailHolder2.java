package app.album;

import android.media.MediaMetadataRetriever;

/**
 * Points a MediaMetadataRetriever at a video source.
 */
public interface AlbumDetailHolder2 {
    void setRetrieverSource(MediaMetadataRetriever retriever, Object source);
}
