/*
 * Runs one of several background jobs for different screens. The job is chosen by type: 0 to 14
 * each name a job, and any other value requests a video URL. Most jobs send an HTTP GET and store
 * the response with putResult. Others list or delete files, or reload and remove download tasks
 * through a screen's download service. The target must be of the class that the chosen case casts
 * to. Some jobs need the Activity passed to executeOnActivity to build URLs or sign requests.
 */
package com.ralrofen.beautyleg;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Message;

import app.albumitem.AlbumItemAdapter;
import com.ralrofen.beautyleg.entity.AlbumItem;
import com.ralrofen.beautyleg.entity.DownloadTask;
import com.ralrofen.beautyleg.entity.User;
import com.ralrofen.beautyleg.query.BeautyLegQueryHelper;
import com.ralrofen.beautyleg.service.ConfigManager;
import com.ralrofen.beautyleg.service.UserManager;
import com.ralrofen.beautyleg.user.DownloadListFregment;
import com.ralrofen.beautyleg.user.FinishedListFregment;
import com.ralrofen.beautyleg.user.UserDownloadAlbumActivity;
import com.ralrofen.beautyleg.user.UserVipServiceActivity;
import com.ralrofen.beautyleg.utils.HttpHelper;
import com.ralrofen.beautyleg.utils.StringUtils;
import request.BaseRequestTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public final class ActivityTask extends BaseRequestTask {
	/**
	 * Selects the job in executeOnActivity. The paired target is its input and is cast to a
	 * different class for each type.
	 */
	public final int type;
	public final Object target;

	public ActivityTask(int type, Object target) {
		super(2);
		this.type = type;
		this.target = target;
	}

	/**
	 * The activity argument is not stored. This builds the same job as type 6, with the directory
	 * as target.
	 */
	public ActivityTask(LocalShowActivity activity, File file) {
		super(2);
		this.type = 6;
		this.target = file;
	}

	@Override
	public final void executeOnActivity(Activity caller) {
		// If type and target do not match, the chosen case fails with ClassCastException at its
		// cast.
		switch (this.type) {
		case 0:
			addFavoriteAlbum((ActionClickListener) this.target);
			break;
		case 1:
			addFavoriteModel((AlbumListClickListener) this.target);
			break;
		case 2:
			removeDownloadActivityTask((ConfirmActionTask) this.target);
			break;
		case 3:
			reloadDownloadActivity((DownloadActivity) this.target);
			break;
		case 4:
			loadAlbum((DialogClickListener) this.target, caller);
			break;
		case 5:
			processDialogFile((DialogClickListener2) this.target);
			break;
		case 6:
			listLocalFiles((File) this.target);
			break;
		case 7:
			loadBottomNotice((MainActivity) this.target, caller);
			break;
		case 8:
			listOfflineFiles((OfflineImageDetailActivity) this.target);
			break;
		case 9:
			removeDownloadListTask((ConfirmActionTask) this.target);
			break;
		case 10:
			reloadDownloadList((DownloadListFregment) this.target);
			break;
		case 11:
			removeFinishedTasks((ConfirmActionTask) this.target);
			break;
		case 12:
			reloadFinishedList((FinishedListFregment) this.target);
			break;
		case 13:
			removeUserDownloadTask((ConfirmActionTask) this.target);
			break;
		case 14:
			loadVipServiceInfo((UserVipServiceActivity) this.target);
			break;
		default:
			// Every type outside 0 to 14, including negatives, lands here.
			requestVideoUrl(caller, (ItemClickListener) this.target);
		}
	}

	/**
	 * Requests a video URL for one album item. The request is signed from the current time and the
	 * album id, and carries device and user details.
	 */
	private void requestVideoUrl(Activity caller, ItemClickListener holder) {
		AlbumItemAdapter adapter = (AlbumItemAdapter) holder.owner;
		String fullUrl4iWatch = adapter.settingsManager.getBuUrl(caller) + "albumDetailVideoUrl.jsp?id=[id]&cs=[cs]&t=[t]&uc=[uc]&pn=[pn]&mac=[mac]&idx=[idx]";
		long currTimestamp = System.currentTimeMillis();
		// The timestamp and album id are joined as text before signing. For example, t=1000 and id
		// 42 give "100042".
		String contentStr = currTimestamp + "" + adapter.album.getId();
		String contentStr2md5 = StringUtils.sign(adapter.activity, contentStr);
		String pn = "";
		String macAddress;
		// The package name and MAC lookups share one try. If any step throws, the MAC becomes
		// empty while pn keeps whatever was set before the failure.
		try {
			PackageInfo info = adapter.activity.getPackageManager().getPackageInfo(adapter.activity.getPackageName(), 0);
			pn = info.packageName;
			WifiManager wifi = (WifiManager) adapter.activity.getSystemService("wifi");
			android.net.wifi.WifiInfo wifiInfo = wifi.getConnectionInfo();
			macAddress = wifiInfo.getMacAddress();
		} catch (Exception e) {
			e.printStackTrace();
			macAddress = "";
		}

		// Each placeholder is replaced with plain text and no URL encoding. Null values become
		// empty strings through toStringOrDefault.
		fullUrl4iWatch = fullUrl4iWatch.replace("[id]", "" + adapter.album.getId());
		fullUrl4iWatch = fullUrl4iWatch.replace("[idx]", "" + ((AlbumItem) holder.payload).getItemIdx());
		fullUrl4iWatch = fullUrl4iWatch.replace("[t]", "" + currTimestamp);
		fullUrl4iWatch = fullUrl4iWatch.replace("[cs]", StringUtils.toStringOrDefault(contentStr2md5, ""));
		fullUrl4iWatch = fullUrl4iWatch.replace("[uc]", StringUtils.toStringOrDefault(adapter.activity.getString(R.string.universal_code), ""));
		fullUrl4iWatch = fullUrl4iWatch.replace("[av]", "80");
		fullUrl4iWatch = fullUrl4iWatch.replace("[pn]", StringUtils.toStringOrDefault(pn, ""));
		fullUrl4iWatch = fullUrl4iWatch.replace("[mac]", StringUtils.toStringOrDefault(macAddress, ""));
		String token = UserManager.getInstance().getUserToken(adapter.activity);
		String sid = UserManager.getInstance().getSessionId(adapter.activity);
		// The token and the isNotVip result are sent twice: in the query string, and again as
		// headers alongside the session id and signature.
		fullUrl4iWatch = fullUrl4iWatch + "&utoken=" + token + "&kd=" + UserManager.getInstance().isNotVip(adapter.activity);
		HashMap headers = new HashMap<>();
		headers.put("kd", "" + UserManager.getInstance().isNotVip(adapter.activity));
		headers.put("utoken", token);
		headers.put("sid", sid);
		headers.put("csk", contentStr2md5);
		headers.put("avc", "80");
		// This is a blocking network call. The body is stored under result.
		String result = HttpHelper.getText(fullUrl4iWatch, headers);
		putResult(result, "result");
	}

	/**
	 * Adds the album to the user's favourites. The username is URL-encoded, and a null username
	 * becomes an empty parameter.
	 */
	private void addFavoriteAlbum(ActionClickListener holder) {
		AlbumDetailActivity activity = (AlbumDetailActivity) holder.target;
		String url = activity.serverConfig.getBuUrl(activity.self) + "user/favAlbum.jsp?action=add&un=[un]&aid=[aid]";
		url = url.replace("[un]", Uri.encode(StringUtils.toStringOrDefault(activity.user.getUsername(), "")));
		url = url.replace("[aid]", "" + activity.albumId);
		String result = HttpHelper.getText(url, null);
		putResult(result, "result");
	}

	/**
	 * Adds the model to the user's favourites, building the URL the same way as addFavoriteAlbum
	 * but with the model id.
	 */
	private void addFavoriteModel(AlbumListClickListener holder) {
		AlbumListActivity activity = holder.activity;
		String url = activity.appConfig.getBuUrl(activity.activity) + "user/favModel.jsp?action=add&un=[un]&mid=[mid]";
		url = url.replace("[un]", Uri.encode(StringUtils.toStringOrDefault(activity.user.getUsername(), "")));
		url = url.replace("[mid]", "" + activity.modelId);
		String result = HttpHelper.getText(url, null);
		putResult(result, "result");
	}

	/**
	 * wrapper.source must be a ItemClickDispatcher whose target is the DownloadActivity.
	 */
	private void removeDownloadActivityTask(ConfirmActionTask wrapper) {
		DownloadActivity activity = (DownloadActivity) ((ItemClickDispatcher) wrapper.source).target;
		DownloadTask task = (DownloadTask) wrapper.payload;
		activity.downloadService.removeTask(task);
	}

	private void reloadDownloadActivity(DownloadActivity activity) {
		// Gives this worker thread a Looper before calling into the activity. Looper.prepare
		// throws if the thread already has one, so running this twice on one thread fails.
		Looper.prepare();
		// Nothing is reloaded unless the screen has both a service connection and a download
		// service. Otherwise the job ends with no result.
		if (activity.serviceConnection != null) {
			if (activity.downloadService != null) {
				activity.downloadService.loadTasks();
				activity.getIntent();
				activity.loadDownloads();
			}
		}
	}

	/**
	 * Fetches details for the album shown by the screen behind the dialog and stores them under
	 * album. The 2 is passed through unchanged.
	 */
	private void loadAlbum(DialogClickListener listener, Activity caller) {
		DragScaleClickListener holder = (DragScaleClickListener) listener.data;
		putResult(BeautyLegQueryHelper.fetchAlbumDetail(2, holder.activity.albumId, caller), "album");
	}

	/**
	 * Deletes the file or directory tree held by the dialog. A null file is skipped.
	 */
	private void processDialogFile(DialogClickListener2 listener) {
		File imagePic = (File) listener.data;
		if (imagePic != null)
			StringUtils.deleteRecursive(imagePic);
	}

	/**
	 * Stores the directory's files sorted with FileComparator mode 1. A missing directory is
	 * created and yields an empty listing. If creating it fails, the stored result is null.
	 */
	private void listLocalFiles(File file) {
		File[] files = null;
		if (file.exists() && file.isDirectory()) {
			files = file.listFiles();
			Arrays.sort(files, new FileComparator(1));
		} else if (file.mkdirs()) {
			files = file.listFiles();
		}
		putResult(files, "files");
	}

	private void loadBottomNotice(MainActivity activity, Activity caller) {
		String url = activity.appService.getBuUrl(caller) + "bottomNotice.jsp";
		String result = HttpHelper.getText(url, null);
		putResult(result, "res");
	}

	/**
	 * Filters with MediaFileFilter and sorts with mode 2, writing the array into the activity as
	 * well as the result. If the directory is missing and mkdirs fails, whatever photoFiles
	 * already held is returned.
	 */
	private void listOfflineFiles(OfflineImageDetailActivity activity) {
		if (activity.photoDir.exists() && activity.photoDir.isDirectory()) {
			activity.photoFiles = activity.photoDir.listFiles(new MediaFileFilter(0, this));
			Arrays.sort(activity.photoFiles, new FileComparator(2));
		} else if (activity.photoDir.mkdirs()) {
			activity.photoFiles = activity.photoDir.listFiles();
		}
		putResult(activity.photoFiles, "files");
	}

	private void removeDownloadListTask(ConfirmActionTask wrapper) {
		DownloadTask task = (DownloadTask) wrapper.payload;
		DownloadListFregment fregment = (DownloadListFregment) ((ItemClickDispatcher) wrapper.source).target;
		fregment.downloadService.removeTask(task);
	}

	/**
	 * Reloads the tasks, then posts what 0 to the fragment's handler, so the fragment's own thread
	 * acts on the reload.
	 */
	private void reloadDownloadList(DownloadListFregment fregment) {
		Looper.prepare();
		if (fregment.serviceConnection != null) {
			if (fregment.downloadService != null) {
				fregment.downloadService.loadTasks();
				Message message = Message.obtain(fregment.handler);
				message.what = 0;
				message.sendToTarget();
			}
		}
	}

	/**
	 * For albumType 2, every task in each group whose first task has this album id is removed, not
	 * just the one passed in. Other types remove only the given task. Any exception, including one
	 * from an empty group, is printed and swallowed.
	 */
	private void removeFinishedTasks(ConfirmActionTask wrapper) {
		DownloadTask task = (DownloadTask) wrapper.payload;
		ItemClickDispatcher source = (ItemClickDispatcher) wrapper.source;
		try {
			FinishedListFregment fregment = (FinishedListFregment) source.target;
			if (task.getAlbumType() == 2) {
				if (fregment.albumGroups != null && fregment.albumGroups.size() != 0) {
					DownloadTask groupTask;
					for (int i = 0; i < fregment.albumGroups.size(); i++) {
						ArrayList group = (ArrayList) fregment.albumGroups.get(i);
						if (((DownloadTask) group.get(0)).getAlbumId() == task.getAlbumId()) {
							for (int j = 0; j < group.size(); j++) {
								groupTask = (DownloadTask) group.get(j);
								fregment.downloadService.removeTask(groupTask);
							}
						}
					}
				}
			} else {
				fregment.downloadService.removeTask(task);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void reloadFinishedList(FinishedListFregment fregment) {
		Looper.prepare();
		if (fregment.serviceConnection != null) {
			if (fregment.downloadService != null) {
				fregment.downloadService.loadTasks();
				fregment.refreshList();
			}
		}
	}

	private void removeUserDownloadTask(ConfirmActionTask wrapper) {
		DownloadTask task = (DownloadTask) wrapper.payload;
		UserDownloadAlbumActivity activity = (UserDownloadAlbumActivity) ((ItemClickDispatcher) wrapper.source).target;
		activity.downloadService.removeTask(task);
	}

	/**
	 * Loads VIP service info for the current user, built on getAbuUrl rather than getBuUrl, and
	 * also saves the user on the activity. With no user, the [un] placeholder stays in the
	 * requested URL.
	 */
	private void loadVipServiceInfo(UserVipServiceActivity activity) {
		ConfigManager service = activity.service;
		UserVipServiceActivity self = activity.self;
		String fullUrl = service.getAbuUrl(self) + "aaa/userServiceInfoV2?un=[un]";

		User user = UserManager.getInstance().getUser(self);
		activity.user = user;

		if (user != null) {
			fullUrl = fullUrl.replace("[un]", StringUtils.toStringOrDefault(user.getUsername(), ""));
		}

		String result = HttpHelper.getText(fullUrl, null);
		this.putResult(result, "result");
	}
}
