/*
 * Receives the result of a download request. When the returned album has at least one photo entry,
 * it builds a download task record from the album, hands the record to a new background thread,
 * and then starts the activity's intro animation and ad check. An album that is missing or has no
 * photos is ignored without a message, and a missing download service produces a toast instead.
 */
package com.ralrofen.beautyleg;

import android.app.Activity;
import android.widget.Toast;

import callback.ResultCallback;
import com.ralrofen.beautyleg.entity.Album;
import com.ralrofen.beautyleg.entity.DownloadTaskEntity;
import com.ralrofen.beautyleg.utils.SharedPrefs;

import java.util.Map;

public final class AlbumDownloadCallback extends ResultCallback {

    public final DownloadOptionClickListener dialogListener;
    /**
     * The option index chosen in the dialog; it is stored shifted by one as the quality level.
     */
    public final int quality;

    public AlbumDownloadCallback(DownloadOptionClickListener handler, int quality) {
        this.dialogListener = handler;
        this.quality = quality;
    }

    @Override
    public final void onResult(Activity affectedUI, Map result) {
        AlbumDetailActivity parent = dialogListener.activity;
        Album v = (Album) result.get("album");
        if (v != null && v.getPhotoDefList() != null && v.getPhotoDefList()
                .size() > 0) {
            if (parent.downloadService != null) {
                DownloadTaskEntity downloadInfo = new DownloadTaskEntity();
                downloadInfo.setAlbumId(v.getId());
                downloadInfo.setAlbumName(v.getAlbumname());
                downloadInfo.setAlbumType(v.getType());
                downloadInfo.setVd(1);
                // Quality is one-based in the record: option 0 gives 1 and option 2 gives 3.
                downloadInfo.setHd(this.quality + 1);
                downloadInfo.setRootPath(SharedPrefs.getStoragePath(parent.self));
                downloadInfo.setFiledirectory(v.getFiledirectory());
                downloadInfo.setSourceUrl(v.getSourceUrl());
                downloadInfo.setFileType("blist");
                downloadInfo.setFileSize(0L);
                downloadInfo.setFileCount(v.getFileCount());
                downloadInfo.setNumOfChapters(1);
                downloadInfo.setCoverImageUrl(v.getThumbpicurl());
                if (parent.downloadService != null) {
                    // The record goes to a TaskRunnable with mode 0 on its own thread, so this
                    // callback returns before that work runs.
                    Thread t = new Thread(new TaskRunnable(this, downloadInfo, 0));
                    t.start();
                }

                AlbumDetailActivity.startIntroAnimation(parent);

                parent.showAdIfAllowed();
            } else {
                Toast.makeText(parent.self, "downloadService is null.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
