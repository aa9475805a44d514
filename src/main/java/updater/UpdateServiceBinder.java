package updater;

import android.os.Binder;

import com.vector.update_app.service.DownloadService;

/**
 * The binder that the update download service hands to the update dialog, so the dialog can start
 * the download on that service.
 */
public final class UpdateServiceBinder extends Binder {

    public final DownloadService service;

    public UpdateServiceBinder(DownloadService service) {
        this.service = service;
    }
}
