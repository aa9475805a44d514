/*
 * Shows one album's photos in a grid and, in a download bar, how much download space and task
 * quota is in use. onCreate takes the album from the launching intent, or from saved state only
 * when there is no intent. It titles the top bar with the album name, starts the download service,
 * then fills the bar through updateDownloadState using the service's current task count. The album
 * is saved under the same "album" key that onCreate reads.
 */
package com.ralrofen.beautyleg;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.albumitem.AlbumItemAdapter;
import app.dialog.ClickHandler;

import com.ralrofen.beautyleg.base.activity.BaseActivity;
import com.ralrofen.beautyleg.entity.Album;
import com.ralrofen.beautyleg.entity.User;
import com.ralrofen.beautyleg.service.UserManager;
import com.ralrofen.beautyleg.utils.SharedPrefs;
import com.ralrofen.beautyleg.utils.StringUtils;

/**
 * 图集详情
 */
public class AlbumItemActivity extends BaseActivity {

	public final AlbumItemActivity activity = AlbumItemActivity.this;
	public Album album = null;
	public AlbumItemAdapter albumAdapter;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_album_item);
		super.onCreate(savedInstanceState);
		// The intent wins: saved state is read only when getIntent() is null, and when an intent
		// exists its "album" extra replaces album even if that extra is absent, leaving album
		// null.
		if(getIntent() == null && savedInstanceState != null){
			album = (Album) savedInstanceState.getSerializable("album");
		}
		if(getIntent() != null){
			album = (Album) getIntent().getSerializableExtra("album");
		}
		ImageView jumpToIcon = (ImageView) findViewById(R.id.top_icon_public_jump_to);
		if(jumpToIcon != null){
			jumpToIcon.setVisibility(View.GONE);
		}
		ImageView backIcon = (ImageView) findViewById(R.id.top_icon_public_back);
		if(backIcon != null){
			backIcon.setVisibility(View.VISIBLE);
		}
		TextView titleText = (TextView) findViewById(R.id.top_text_public);
		if(titleText != null && album != null){
			titleText.setText(album.getAlbumname());
		}
		this.startDownloadService();//启动下载服务
		
		GridView gridView = (GridView) findViewById(R.id.photo_gird);
		if(gridView != null){
			// album must be non-null here because its item list is passed to the adapter.
			albumAdapter = new AlbumItemAdapter(activity, album, album.getItemList(), 1);
			gridView.setVisibility(View.VISIBLE);
	    	gridView.setAdapter(albumAdapter);
		}
		// The first quota display uses the live task count only when the download service and its
		// task list already exist; otherwise 0 is passed, which shows the prompt text instead of
		// counts.
		if(downloadService != null && downloadService.tasks != null){
			updateDownloadState(downloadService.tasks.size());
		}
		else{
			updateDownloadState(0);
		}
		
	}
	
	/**
	 * 更新下载状态
	 */
	public final void updateDownloadState(int taskSize){
		try{
			String downloadDir = SharedPrefs.getDownloadDirectory(activity);
			String downloadedSize = StringUtils.formatSize(StringUtils.getDirSize(downloadDir));
			String totalSize = StringUtils.formatSize(StringUtils.getTotalSize(downloadDir));
			String downloadSize = getString(R.string.download_size_text) + downloadedSize + "/" + totalSize;
			TextView sizeText = (TextView) findViewById(R.id.ui_progressText);
			if(sizeText != null){
				sizeText.setText(downloadSize);
			}
			ProgressBar progressBar = (ProgressBar) findViewById(R.id.ui_progress_bar);
			// rate is the share of the total size not counted in the directory size; e.g. a total
			// of 1000 and a directory size of 80 give 0.92, so progress is about 92 and the text
			// turns orange. A negative rate leaves the bar and colours unchanged.
			double rate = (double) (StringUtils.getTotalSize(downloadDir) - StringUtils.getDirSize(downloadDir)) / StringUtils.getTotalSize(downloadDir);
			if(rate >= 0){
				int progress = (int)StringUtils.formatDouble(rate*100);
				progressBar.setProgress(progress);
				if(sizeText != null){
					// Colour bands: 90–94 orange, 95–97 red, 98 and above goldenrod; below 90 the
					// text keeps its current colour.
					if(progress >= 90 && progress < 95){
						sizeText.setTextColor(getResources().getColor(R.color.orange));
					}
					else if(progress >= 95 && progress < 98){
						sizeText.setTextColor(getResources().getColor(R.color.red));
					}
					else if(progress >= 98){
						sizeText.setTextColor(getResources().getColor(R.color.goldenrod));
					}
				}
			}
			User user = UserManager.getInstance().getUser(activity);
			// The quota is 500 tasks unless a logged-in user has VIP level 1 (2000) or level 2
			// (5000); any other level keeps 500.
			int downloadLimitSize = 500;//默认500个
			if(user != null){
				if(user.getVipLevel() == 1){
					downloadLimitSize = 2000;
				}
				else if(user.getVipLevel() == 2){
					downloadLimitSize = 5000;
				}
			}
			TextView quotaText = (TextView) findViewById(R.id.quota_text);
			if(quotaText != null){//下载配额
				if(taskSize == 0){
					quotaText.setText("点击查看下载任务");
				}
				else{
					int leftSize = downloadLimitSize-taskSize;
					quotaText.setText("可用下载量 "+ leftSize +"/"+downloadLimitSize);
					// Only 0 to 3 remaining slots recolour the text; e.g. VIP level 1 with 1998
					// tasks leaves 2 and shows red, while larger or negative remainders keep the
					// current colour.
					switch(leftSize){
		    		case 0:
		    			quotaText.setTextColor(getResources().getColor(R.color.goldenrod));
		    			break;
		    		case 1:
		    			quotaText.setTextColor(getResources().getColor(R.color.red));
		    			break;
		    		case 2:
		    			quotaText.setTextColor(getResources().getColor(R.color.red));
		    			break;
		    		case 3:
		    			quotaText.setTextColor(getResources().getColor(R.color.orange));
		    			break;
		    		}
				}
			}
			RelativeLayout downloadBar = (RelativeLayout) findViewById(R.id.download_bar);
			if(downloadBar != null){//设置可以查看下载任务
				downloadBar.setOnClickListener(new ClickHandler(4, activity));
			}
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public final void onSaveInstanceState(Bundle outState) {
		if(album != null){
			outState.putSerializable("album", album);
		}
		super.onSaveInstanceState(outState);
	}
	
}
