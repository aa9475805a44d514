/*
 * A background thread whose run picks one job by type. Types 0 and 1 post message 0 to a screen's
 * handler. Type 2 starts and binds the download service once and reports to the user download
 * screen. Type 3 runs a supplied Runnable at lowered priority. Any other type runs a LoadingTask's
 * listener and sends its results or error to the task's handlers.
 */
package com.ralrofen.beautyleg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.os.StrictMode;
import android.util.Log;

import com.ralrofen.beautyleg.service.DownloadService;
import com.ralrofen.beautyleg.user.UserDownloadAlbumActivity;
import dialog.LoadingTask;

import java.util.HashMap;

public final class WorkerThread extends Thread {
	public final int type;
	public final Object target;

	public WorkerThread(int type, Object target) {
		this.type = type;
		this.target = target;
	}

	/**
	 * The Runnable goes to Thread, so super.run executes it in the type 3 branch. The factory is
	 * kept as target.
	 */
	public WorkerThread(y0.a_2 factory, Runnable runnable, String name) {
		super(runnable, name);
		this.type = 3;
		this.target = factory;
	}

	@Override
	public final void run() {
		switch(this.type) {
			case 0:
				this.notifyAlbumShowList();
				break;
			case 1:
				this.notifyDownloadActivity();
				break;
			case 2:
				this.bindDownloadService();
				break;
			case 3:
				this.runGlideRequest();
				break;
			default:
				this.runLoadingTask();
		}
	}

	private void notifyAlbumShowList() {
		try {
			Thread.sleep(0L);
		} catch (Exception e) {
		}

		AlbumShowListActivity activity = (AlbumShowListActivity) target;
		Message message = activity.handler.obtainMessage(0);
		message.sendToTarget();
		// No Runnable was given to this Thread, so this call does nothing.
		super.run();
	}

	private void notifyDownloadActivity() {
		DownloadActivity activity = (DownloadActivity) target;
		Message message = Message.obtain(activity.handler);
		message.what = 0;
		message.sendToTarget();
	}

	private void bindDownloadService() {
		UserDownloadAlbumActivity activity = (UserDownloadAlbumActivity) target;
		Message message;
		// Only the first call starts and binds the service. serviceConnection is set before those
		// calls, so if they throw, later calls do not retry. Starting the service keeps it running
		// beyond the binding.
		if (activity.serviceConnection == null) {
			try {
				activity.serviceConnection = new ServiceConnectionDispatcher(5, this);
				activity.startService(new Intent(activity, DownloadService.class));
				activity.bindService(new Intent(activity, DownloadService.class), activity.serviceConnection, Context.BIND_AUTO_CREATE);
				activity.serviceBound = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// This message is always sent, bound or not, so the screen gets event 1 with arg1 0 either
		// way.
		message = Message.obtain(activity.eventHandler);
		message.what = 1;
		message.arg1 = 0;
		message.sendToTarget();
	}

	private void runGlideRequest() {
		// Priority 9 runs below the default priority of 0.
		android.os.Process.setThreadPriority(9);
		// Under the condition below, StrictMode kills the process on any network access from this
		// thread.
		if (((y0.a_2) target).b) {
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
		}

		try {
			super.run();
		} catch (Throwable t) {
			if (Log.isLoggable("GlideExecutor", Log.ERROR)) {
				Log.e("GlideExecutor", "Request threw uncaught throwable", t);
			}
		}
	}

	private void runLoadingTask() {
		LoadingTask loadingTask = (LoadingTask) target;
		// Runs only if this thread is still the one the task recorded. A thread that was replaced
		// exits without sending either message.
		if (loadingTask.threadId != this.getId()) {
			return;
		}

		HashMap result;
		try {
			Context context = loadingTask.context;
			Activity caller = null;

			// Non-Activity contexts pass null as the caller.
			if (context instanceof Activity) {
				caller = (Activity) context;
			}

			(loadingTask.listener).executeOnActivity(caller);
			result = (HashMap) (loadingTask.listener).results;
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = Message.obtain(loadingTask.errorHandler);
			msg.obj = e;
			msg.what = 0;
			msg.sendToTarget();
			return;
		}
		Message msg = Message.obtain(loadingTask.successHandler);
		msg.obj = result;
		msg.what = 0;
		msg.sendToTarget();
	}
}
