/*
 * Runnable that BackgroundTask posts to an Activity's UI thread to show a login message, taking
 * its context from the owning task. Mode 0 shows a scrollable ActionDialog with a single confirm
 * button; any other mode shows a long Toast.
 */
package com.ralrofen.beautyleg.service;

import android.widget.Toast;

import com.ralrofen.beautyleg.DeferredActionTask;

import app.dialog.ActionDialog;

/**
 * UI消息提示任务
 */
public final class UiMessageTask implements Runnable {

	public final BackgroundTask owner;
	public final String message;
	public final int mode;
	
	/**
	 * Package-private, because only BackgroundTask in this package creates these tasks.
	 */
	static final int UI_TASK_MODE_NOTIFY_USER_TEXT = 0;
	static final int UI_TASK_MODE_NOTIFY_USER_TOAST = 1;
	
	public UiMessageTask(BackgroundTask task, String message, int mode) {
		this.mode = mode;
		this.owner = task;
		this.message = message;
	}
	
	@Override
	public final void run() {
		switch (this.mode) {
		case UI_TASK_MODE_NOTIFY_USER_TEXT:
			// Requires owner.context to be the Activity the task was posted to.
			ActionDialog actionDialog = new ActionDialog(owner.context);
			actionDialog.title = "登录提示";
			actionDialog.scrollHeight = 260;
			actionDialog.scrollEnabled = true;
			actionDialog.message = message;
			actionDialog.positiveListener = new DeferredActionTask(6, this);
			actionDialog.positiveText = "确定";
			actionDialog.show();
			break;
		default:
			// Covers mode 1 and any other value.
			Toast.makeText(owner.context, message, Toast.LENGTH_LONG).show();
			break;
		}
		
	}



}
