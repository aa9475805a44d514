/*
 * Runs a request task chosen by a download-option click on the album detail screen. It loads
 * either the album or one video and stores it as a result under "album" or "video". The listener
 * must be a DownloadOptionClickListener, since every branch casts it to reach the album detail
 * activity, its album and its download service.
 */
package com.ralrofen.beautyleg;

import android.app.Activity;
import android.content.DialogInterface;

import com.ralrofen.beautyleg.entity.Album;
import com.ralrofen.beautyleg.entity.Video;
import com.ralrofen.beautyleg.query.BeautyLegQueryHelper;
import com.ralrofen.beautyleg.service.DownloadService;
import request.BaseRequestTask;

public final class DownloadOptionTask extends BaseRequestTask {
	
	public final DialogInterface.OnClickListener listener;
	/**
	 * 0 loads the album, 1 loads a video from the download list, and any other value loads a video
	 * from the play list.
	 */
	public final int type;
	public final int position;

	public DownloadOptionTask(int position, int type, DialogInterface.OnClickListener clickListener) {
		super(2);
		this.listener = clickListener;
		this.type = type;
		this.position = position;
	}

	@Override
	public void executeOnActivity(Activity context) {
		switch (type) {
		case 0:
		{
			AlbumDetailActivity detail = ((DownloadOptionClickListener) listener).activity;
			long id = detail.albumId;
			// position is zero-based but the fetch takes position + 1, so the first option (0)
			// asks for 1.
			Album ablum = BeautyLegQueryHelper.fetchAlbumDetail(position + 1, id, context);
			DownloadService downloadService = detail.downloadService;
			// The download service field may be null. When it is present, its task list is
			// reloaded before the result is published.
			if (downloadService != null) {
				downloadService.loadTasks();
			}
			
			putResult(ablum, "album");
			break;
		}
		case 1:
		{
			AlbumDetailActivity activity = ((DownloadOptionClickListener) listener).activity;
			Video video = BeautyLegQueryHelper.prepareVideoForList(activity.getApplication(), activity.album.getVideoList4Down(), position);
			DownloadService downloadService = activity.downloadService;
			if (downloadService != null) {
				downloadService.loadTasks();
			}
			
			putResult(video, "video");
			break;
		}
		default:
		{
			AlbumDetailActivity activity = ((DownloadOptionClickListener) listener).activity;
			// Unlike the two download branches, this one leaves the download service untouched.
			Video video = BeautyLegQueryHelper.prepareVideoForList(activity.getApplication(), activity.album.getVideoList4Play(), position);
			
			putResult(video, "video");
			break;
		}
		}

	}
}
