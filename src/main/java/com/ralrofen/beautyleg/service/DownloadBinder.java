/*
 * A Binder handed to bound clients that exposes the DownloadService instance, so they can call its
 * methods directly.
 */
package com.ralrofen.beautyleg.service;

import android.os.Binder;

public final class DownloadBinder extends Binder {
    public final DownloadService service;

    public DownloadBinder(DownloadService service) {
        this.service = service;
    }

}
