package app.album;

import android.media.MediaMetadataRetriever;

/**
 * Points a MediaMetadataRetriever at a video source.
 */
public interface RetrieverSource {
    void setRetrieverSource(MediaMetadataRetriever retriever, Object source);
}
