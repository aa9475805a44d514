/*
 * Drives one video download on its own thread through VideoLoader and reports the outcome as
 * Messages via loader.dispatchMessage. run writes to the given localPath, or to a temp file in the
 * loader's cache directory. It then calls VideoLoader.loadVideo up to 20 times, checking after
 * each call whether the download is complete for the current mode and extension. A complete
 * download dispatches what 1 with the VideoInfo, and an incomplete attempt dispatches what 4 and
 * waits 5 seconds. Running out of attempts, or any exception, dispatches what 2 with an Exception.
 */
package com.ralrofen.beautyleg.utils;

import android.os.Message;

import java.io.File;
import java.util.ArrayList;

public final class VideoLoaderThread extends Thread {
    public final VideoLoader  loader;
    public final String       localPath;
    public final int          mode;
    public final String       title;
    public final String       header;
    public final String       extension;

    public volatile boolean stopped;

    public VideoLoaderThread(VideoLoader videoLoader, String threadName, String localPath, int mode, String originalUrl, String header, String extension) {
        super(threadName);
        this.stopped   = false;
        this.loader    = videoLoader;
        this.localPath = localPath;
        this.mode      = mode;
        // The originalUrl argument is stored as title. It is passed to loadVideo and used as the
        // URL argument in every dispatchMessage call.
        this.title     = originalUrl;
        this.header    = header;
        this.extension = extension;
        this.stopped   = false;
    }

    @Override
    public final void run() {
        VideoLoader loader    = this.loader;
        String localPath      = this.localPath;
        String extension      = this.extension;
        String originalUrl    = this.title;
        Message message       = null;
        VideoInfo videoInfo   = null;

        Exception e2          = null;
        try {
            File videoPath;
            if (localPath != null) {
                videoPath = new File(localPath);
            } else {
                // Without a localPath, the data goes to a temp file in the cache directory, which
                // is deleted when the VM exits.
                videoPath = File.createTempFile("mediaplayertmp", "dat", loader.cacheDir);
                videoPath.deleteOnExit();
            }
            int count = 0;
            // At most 20 attempts with 5-second pauses, so about 100 seconds of waiting plus load
            // time before giving up.
            while (count < 20) {
                videoInfo = VideoLoader.loadVideo(loader, mode, title, header, videoPath, extension, this);

                int videoMode = mode;
                // Modes other than 0 and 3 judge completion by extension. Modes 0 and 3 use the
                // segment check in the last branch.
                if (videoMode != 0 && videoMode != 3) {
                    if ("m3u".equals(extension) || "m3u8".equals(extension)) {
                        // For playlists, length is compared with a file count. For example, length
                        // 30 needs exactly 30 entries from listSegmentFiles in the target's
                        // folder.
                        if (videoPath.exists() && videoInfo.length > 0L) {
                            ArrayList segmentFiles = VideoLoader.listSegmentFiles(videoPath.getParent());
                            segmentFiles.size();
                            if (segmentFiles.size() == videoInfo.length) {
                                message = Message.obtain();
                                message.what = 1;
                                message.obj = videoInfo;
                                loader.dispatchMessage(message, localPath, originalUrl);
                                return;
                            }
                        }
                    } else if (videoPath.exists() && videoPath.length() > 0L && videoPath.length() == videoInfo.length) {
                        message = Message.obtain();
                        message.what = 1;
                        message.obj = videoInfo;
                        loader.dispatchMessage(message, localPath, originalUrl);
                        return;
                    }
                } else if (videoPath.exists() && videoInfo.segmentCount > 0 && VideoLoader.listMediaFiles(videoMode, videoPath.getParent()).size() >= videoInfo.segmentCount) {
                    message = Message.obtain();
                    message.what = 1;
                    message.obj = videoInfo;
                    loader.dispatchMessage(message, localPath, originalUrl);
                    return;
                }
                // Incomplete: what 4 is reported and the load retried after a pause. An interrupt
                // only cuts the pause short; it does not end the loop.
                message = Message.obtain();
                message.what = 4;
                loader.dispatchMessage(message, localPath, originalUrl);
                try {
                    Thread.sleep(5000L);
                } catch (InterruptedException interruptedException) {
                    interruptedException.printStackTrace();
                }
                ++count;
            }
            // all attempts ended without a complete download
            message = Message.obtain();
            // Every one of the 20 attempts failed its completeness check.
            message.what = 2;
            message.obj = new Exception("something werid happens");
            loader.dispatchMessage((Message)message, (String)localPath, (String)originalUrl);
            return;
        }
        catch (Exception exception) {
            // Exceptions from creating the temp file or from loadVideo land here, as does a null
            // VideoInfo dereferenced above. All of them are reported as what 2 carrying the
            // exception itself.
            message = null;
            e2 = exception;
        }
        message = Message.obtain();
        message.what = 2;
        message.obj = e2;
        loader.dispatchMessage(message, localPath, originalUrl);
    }
}
