/*
 * Performs one of two exit actions. Type 0 stops every active download, clears the download
 * service's notifications and ends the whole process. Any other type closes the password reset
 * screen held as data by a ResultHandler target.
 */
package com.ralrofen.beautyleg;

import android.app.NotificationManager;

import action.Action;
import com.ralrofen.beautyleg.entity.DownloadTask;
import com.ralrofen.beautyleg.service.DownloadService;
import com.ralrofen.beautyleg.user.UserResetPwdActivity;

import java.util.ArrayList;

public final class ExitTask extends Action {
	public final int type;
	public final Object target;

	public ExitTask(int type, Object target) {
		this.type = type;
		this.target = target;
	}

	@Override
	public final void perform() {
		switch (this.type) {
		case 0:
			MainActivity mainActivity = (MainActivity) this.target;
			DownloadService service = mainActivity.downloadService;
			ArrayList tasks = service.activeTasks;

			// stop downloadTasks
			for (int i = 0; i < tasks.size(); i++) {
				DownloadTask task = (DownloadTask) tasks.get(i);
				task.stopDownload();
			}

			// clear notifications...
			service.notificationManager.cancel(1);
			NotificationManager notificationManager = service.notificationManager;
			if (notificationManager != null) {
				notificationManager.cancelAll();
			}
			// Terminates the JVM, so the break is never reached and nothing after this runs.
			System.exit(0);
			break;
		default:
			UserResetPwdActivity activity = (UserResetPwdActivity) ((ResultHandler) this.target)
					.data;
			activity.finish();
		}
	}
}
