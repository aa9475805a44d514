/*
 * Handles the result of an item request, whose map carries a Video under "video", by either
 * starting a player or queuing a download, chosen by the mode given at construction. Mode 0 checks
 * that the video has media files, picks one of two player activities from a preference flag and
 * passes the URLs, names and keys as extras. Any other mode builds a DownloadTaskEntity from album
 * and video fields, submits it on a new thread, then refreshes the host activity's download count.
 * Album, host activity, adapter mode and download service all come from the adapter.
 */
package app.albumitem;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import callback.ResultCallback;
import com.ralrofen.beautyleg.AlbumItemActivity;
import com.ralrofen.beautyleg.TaskRunnable;
import com.ralrofen.beautyleg.base.activity.BaseActivity;
import com.ralrofen.beautyleg.entity.Album;
import com.ralrofen.beautyleg.entity.AlbumItem;
import com.ralrofen.beautyleg.entity.DownloadTaskEntity;
import com.ralrofen.beautyleg.entity.Video;
import com.ralrofen.beautyleg.service.UserManager;
import com.ralrofen.beautyleg.utils.SharedPrefs;
import com.ralrofen.beautyleg.utils.StringUtils;
import com.ralrofen.beautyleg.videoplayer.HardVideoPlayerActivity;
import com.ralrofen.beautyleg.videoplayer.PLVideoViewActivity;

import java.util.ArrayList;
import java.util.Map;

public final class ItemActionCallback extends ResultCallback {

    public final AlbumItemAdapter adapter;
    public final AlbumItem item;
    /**
     * Selects this callback's action: 0 plays, anything else downloads; separate from the
     * adapter's own mode.
     */
    public final int mode;

    public ItemActionCallback(AlbumItemAdapter activity, AlbumItem albumItem, int mode) {
        this.mode = mode;
        this.adapter = activity;
        this.item = albumItem;
    }

    @Override
    public final void onResult(Activity activity, Map map) {
        // mode 0 plays the item, any other mode queues it for download
        switch (this.mode) {
            case 0:
                Album album = this.adapter.album;
                Activity hostActivity = this.adapter.activity;
                // An adapter in mode 1 refuses playback with a short toast and starts nothing.
                if (this.adapter.mode == 1) {
                    Toast.makeText(hostActivity, "", Toast.LENGTH_SHORT).show();
                    return;
                }
                Video video = (Video) map.get("video");
                // Rejecting a missing or empty media list here means mediaFileList.get(0) and
                // size() below always have at least one entry.
                if (video == null || video.getMediaFileList() == null || video.getMediaFileList().size() <= 0) {
                    Toast.makeText(hostActivity, "视频地址获取失败1", Toast.LENGTH_LONG).show();
                    return;
                }
                Intent intent = new Intent();
                // The preference flag picks PLVideoViewActivity when set, HardVideoPlayerActivity
                // otherwise.
                if (SharedPrefs.isFlagEnabled(hostActivity)) {
                    intent.setClass(hostActivity, PLVideoViewActivity.class);
                } else {
                    intent.setClass(hostActivity, HardVideoPlayerActivity.class);
                }
                ArrayList<String> mediaFileList = video.getMediaFileList();
                intent.putStringArrayListExtra("urls", mediaFileList);
                intent.putExtra("isRealfilepath", video.getIsRealfilepath());
                String referer = null;
                // The referer extra is the first media URL, or null if that entry is null.
                if (!(mediaFileList == null || mediaFileList.size() <= 0 || mediaFileList.get(0) == null)) {
                    referer = (String) mediaFileList.get(0);
                }
                intent.putExtra("referer", referer);
                intent.putExtra("portrait", video.getPortrait());
                // Display name is album name, underscore, item name, e.g. "Summer" and "03" give
                // "Summer_03".
                StringBuilder displayName = new StringBuilder();
                displayName.append(album.getAlbumname());
                displayName.append("_");
                displayName.append(this.item.getItemName());
                intent.putExtra("displayname", displayName.toString());
                // Key is album id, underscore, item index, e.g. album 42, item 3 gives "42_3".
                StringBuilder videoKey = new StringBuilder();
                videoKey.append(album.getId());
                videoKey.append("_");
                videoKey.append(this.item.getItemIdx());
                intent.putExtra("videokey", videoKey.toString());
                hostActivity.startActivityForResult(intent, 0);
                // Stats code 1 is sent for a play; the download branch sends 2.
                StringUtils.reportAlbumStats(1, album.getId(), hostActivity);
                // For more than one media file the user is told the player will continue through
                // the sections automatically.
                if (mediaFileList.size() > 1) {
                    Toast.makeText(hostActivity, "视频有多个分节,播放器会自动连播下一节", Toast.LENGTH_LONG).show();
                    return;
                }
                return;
            default:
                String directory;
                BaseActivity baseActivity = this.adapter.activity;
                Album downloadAlbum = this.adapter.album;
                Video downloadVideo = (Video) map.get("video");
                // The same media-list check as playback; a failed check shows a long toast and
                // queues nothing.
                if (downloadVideo == null || downloadVideo.getMediaFileList() == null || downloadVideo.getMediaFileList().size() <= 0) {
                    Toast.makeText(baseActivity, "", Toast.LENGTH_LONG).show();
                    return;
                }
                // Without a download service the task is never built and the toast at the end of
                // this branch is shown instead.
                if (this.adapter.downloadService != null) {
                    DownloadTaskEntity downloadTaskEntity = new DownloadTaskEntity();
                    downloadTaskEntity.setAlbumId(downloadAlbum.getId());
                    downloadTaskEntity.setAlbumName(downloadAlbum.getAlbumname());
                    downloadTaskEntity.setItemName(this.item.getItemName());
                    downloadTaskEntity.setAlbumType(downloadAlbum.getType());
                    downloadTaskEntity.setVd(downloadVideo.getVd());
                    // Hd is set to 1 for every task.
                    downloadTaskEntity.setHd(1);
                    // The directory always ends in "/" before the album number is added, e.g.
                    // "videos" becomes "videos/" and album number 5 gives "videos/5".
                    String filedirectory = downloadVideo.getFiledirectory();
                    if (filedirectory.endsWith("/")) {
                        directory = filedirectory;
                    } else {
                        StringBuilder pathBuilder = new StringBuilder();
                        pathBuilder.append(filedirectory);
                        pathBuilder.append("/");
                        directory = pathBuilder.toString();
                    }
                    // The album number is appended only when positive, so number 0 leaves
                    // "videos/".
                    if (downloadAlbum.getNo() > 0) {
                        directory = directory + downloadAlbum.getNo();
                    }
                    downloadTaskEntity.setPortrait(downloadVideo.getPortrait());
                    downloadTaskEntity.setRootPath(SharedPrefs.getStoragePath(baseActivity));
                    downloadTaskEntity.setFiledirectory(directory);
                    downloadTaskEntity.setFilename(downloadVideo.getFilename());
                    downloadTaskEntity.setSourceUrl(downloadAlbum.getSourceUrl());
                    downloadTaskEntity.setVideoId(downloadVideo.getId());
                    downloadTaskEntity.setItemIdx(this.item.getItemIdx());
                    downloadTaskEntity.setFileType(downloadVideo.getFileType());
                    downloadTaskEntity.setFileSize(downloadVideo.getFileSize());
                    // The chapter count equals the number of media files, e.g. 3 sections give 3.
                    downloadTaskEntity.setNumOfChapters(downloadVideo.getMediaFileList().size());
                    downloadTaskEntity.setCoverImageUrl(downloadAlbum.getThumbpicurl());
                    if (this.adapter.downloadService != null) {
                        // The entity goes to TaskRunnable with this callback and code 16 on a new
                        // thread, so onResult returns without waiting for the submission.
                        new Thread(new TaskRunnable(this, downloadTaskEntity, 16)).start();
                    }
                    StringUtils.reportAlbumStats(2, downloadAlbum.getId(), baseActivity);
                    if (baseActivity instanceof AlbumItemActivity && !UserManager.getInstance().isVip(((AlbumItemActivity) baseActivity).activity)) {
                        baseActivity.getApplication().getSharedPreferences("ADS_SHAREPREFERENCENAME", 0).getLong("ADS_FULLAD_SHAREPREFERENCEKEY", 0);
                        System.currentTimeMillis();
                    }
                    // The count comes from the activity's own downloadService tasks, not the
                    // adapter's service, and falls back to 0 when either is null.
                    if (baseActivity instanceof AlbumItemActivity) {
                        AlbumItemActivity albumItemActivity = (AlbumItemActivity) baseActivity;
                        if (albumItemActivity.downloadService == null || albumItemActivity.downloadService.tasks == null) {
                            albumItemActivity.updateDownloadState(0);
                            return;
                        } else {
                            albumItemActivity.updateDownloadState(albumItemActivity.downloadService.tasks.size());
                            return;
                        }
                    }
                    return;
                }
                Toast.makeText(baseActivity, "downloadService is null.", Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
