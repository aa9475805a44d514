package download;

import com.vector.update_app.service.DownloadService;

import app.ui.TaggedWrapper;

/**
 * The state of an apk download: the service that shows its notification, the wrapper of the
 * update dialog that shows its progress, and the last percent shown.
 */
public final class DownloadHolder {
    public final DownloadService service;
    public final TaggedWrapper fragmentRef;
    public int lastProgress = -1;

    public DownloadHolder(DownloadService service, TaggedWrapper fragmentRef) {
        this.service = service;
        this.fragmentRef = fragmentRef;
    }
}
