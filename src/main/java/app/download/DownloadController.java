package app.download;

import lifecycle.DownloadRequestListener;

/**
 * Tells listeners when the screen that owns loads starts and stops.
 */
public interface DownloadController {
    void start2(DownloadRequestListener listener);

    void stop(DownloadRequestListener listener);
}
