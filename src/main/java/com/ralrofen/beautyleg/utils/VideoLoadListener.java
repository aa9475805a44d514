/*
 * Callbacks for video loading: network status, buffer progress, initialization, completion and
 * failure, each carrying a title string.
 */
package com.ralrofen.beautyleg.utils;

public interface VideoLoadListener {
    void networkStatus(String title);
    void videoBufferProgressChanged(Long videoSize, String title, int percent, int buffer);
    void videoInitialized(VideoInfo videoInfo, String title);
    void videoLoaded(VideoInfo videoInfo, String title);
    void videoLoadingFailed(Exception e, String title, String path);
}
