/*
 * Reports a failed request back to the screen that started it, choosing the screen by kind and
 * casting target to the object that kind was built with. Most kinds post a StaggeredGridView.e_2
 * runnable, carrying a fixed code and this reporter, to that screen's UI thread. Download list
 * failures post a DownloadErrorToastRunnable with the error activity and an index from 0 to 5.
 * Kind 11 sends message 2 to the main index handler instead, and any other kind shows a toast
 * about the video address directly.
 */
package com.ralrofen.beautyleg;

import android.app.Activity;
import android.widget.Toast;

import navigation.ActivityIntentAction;
import app.albumitem.AlbumItemAdapter;
import callback.ErrorCallback;
import com.bulletnoid.android.widget.StaggeredGridView;
import com.ralrofen.beautyleg.user.DownloadListFregment;
import com.ralrofen.beautyleg.user.FinishedListFregment;
import com.ralrofen.beautyleg.user.UserActVipActivity;
import com.ralrofen.beautyleg.user.UserBindincodeActivity;
import com.ralrofen.beautyleg.user.UserLogin4PhoneActivity;
import com.ralrofen.beautyleg.user.UserLoginActivity;
import com.ralrofen.beautyleg.user.UserRegisterActivity;
import com.ralrofen.beautyleg.user.UserResetPwdActivity;

public final class ErrorReporter extends ErrorCallback {
	
	/**
	 * Each value fixes both the expected type of target and the code handed to the UI runnable.
	 * For example, kind 4 expects an AlbumDetailActivity and posts code 8.
	 */
	public final int kind;
	public final Object target;

	public ErrorReporter(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public void onError(final Activity self2, final Exception error) {
		switch (kind) {
		case 0:
			// The exception is not passed on, so only the kind-specific code tells the runnable
			// what failed.
			AlbumDetailActivity activity = (AlbumDetailActivity) ((ActionClickListener) target).target;
			activity.runOnUiThread(new StaggeredGridView.e_2(1, this));
			break;
		// Kinds 1 to 3 share the same target type and differ only in the code they post (2, 3, 4).
		case 1:
			((DownloadOptionClickListener) target).activity.runOnUiThread(new StaggeredGridView.e_2(2, this));
			break;
		case 2:
			((DownloadOptionClickListener) target).activity.runOnUiThread(new StaggeredGridView.e_2(3, this));
			break;
		case 3:
			((DownloadOptionClickListener) target).activity.runOnUiThread(new StaggeredGridView.e_2(4, this));
			break;
		case 4:
			AlbumDetailActivity errorActivity2 = (AlbumDetailActivity) target;
			errorActivity2.runOnUiThread(new StaggeredGridView.e_2(8, this));
			break;
		case 5:
			AlbumListClickListener errorActivity3 = (AlbumListClickListener) target;
			errorActivity3.activity.runOnUiThread(new StaggeredGridView.e_2(10, this));
			break;
		case 6:
			final AlbumListActivity activity4 = (AlbumListActivity) target;
			activity4.runOnUiThread(new StaggeredGridView.e_2(11, this));
			break;
		case 7:
			final AlbumListFragment activity5 = (AlbumListFragment) target;
			activity5.getActivity().runOnUiThread(new StaggeredGridView.e_2(12, this));
			break;
		case 8:
			// Here target is a ConfirmActionTask whose source ItemClickDispatcher points at the
			// download screen. Kinds 13 and 15 walk the same chain to reach the list fragments.
			final DownloadActivity downloadActivity = (DownloadActivity) ((ItemClickDispatcher) ((ConfirmActionTask) target).source).target;
			// The runnable gets self2, the activity passed to onError, rather than the target
			// screen.
			downloadActivity.runOnUiThread(new DownloadErrorToastRunnable(self2, 0));
			break;
		case 9:
			final DownloadActivity downloadActivity2 = (DownloadActivity) target;
			downloadActivity2.runOnUiThread(new DownloadErrorToastRunnable(self2, 1));
			break;
		case 10:
			((DragScaleClickListener) ((DialogClickListener) target).data).activity.runOnUiThread(new StaggeredGridView.e_2(13, this));
			break;
		case 11:
			MainIndexActivity index = (MainIndexActivity) target;
			// Instead of a runnable, message 2 goes to the activity's handler and is processed on
			// that handler's thread.
			index.handler.obtainMessage(2).sendToTarget();
			break;
		case 12:
			final ModelListActivity activity6 = (ModelListActivity) target;
			// Kinds 12 to 16 reach the UI thread through getActivity(), and kinds 13 to 16 use
			// download toast indexes 2 to 5.
			activity6.getActivity().runOnUiThread(new StaggeredGridView.e_2(16, this));
			break;
		case 13:
			final DownloadListFregment downloadActivity3 = (DownloadListFregment) ((ItemClickDispatcher) ((ConfirmActionTask) target).source).target;
			downloadActivity3.getActivity().runOnUiThread(new DownloadErrorToastRunnable(self2, 2));
			break;
		case 14:
			final DownloadListFregment downloadActivity4 = (DownloadListFregment) target;
			downloadActivity4.getActivity().runOnUiThread(new DownloadErrorToastRunnable(self2, 3));
			break;
		case 15:
			final FinishedListFregment downloadActivity5 = (FinishedListFregment) ((ItemClickDispatcher) ((ConfirmActionTask) target).source).target;
			downloadActivity5.getActivity().runOnUiThread(new DownloadErrorToastRunnable(self2, 4));
			break;
		case 16:
			final FinishedListFregment downloadActivity6 = (FinishedListFregment) target;
			downloadActivity6.getActivity().runOnUiThread(new DownloadErrorToastRunnable(self2, 5));
			break;
		case 17:
			final UserActVipActivity activity7 = (UserActVipActivity) target;
			activity7.runOnUiThread(new StaggeredGridView.e_2(21, this));
			break;
		case 18:
			final UserBindincodeActivity activity8 = (UserBindincodeActivity) target;
			activity8.runOnUiThread(new StaggeredGridView.e_2(22, this));
			break;
		case 19:
			final UserLogin4PhoneActivity phoneActivity = (UserLogin4PhoneActivity) target;
			phoneActivity.runOnUiThread(new StaggeredGridView.e_2(23, this));
			break;
		case 20:
			// Kind 20 unwraps an ActivityIntentAction to its activity, while kind 21 receives the
			// login activity itself. They post codes 24 and 25.
			final UserLoginActivity activity9 = (UserLoginActivity) ((ActivityIntentAction) target).activity;
			activity9.runOnUiThread(new StaggeredGridView.e_2(24, this));
			break;
		case 21:
			final UserLoginActivity activity11 = (UserLoginActivity) target;
			activity11.runOnUiThread(new StaggeredGridView.e_2(25, this));
			break;
		case 22:
			final UserRegisterActivity activity10 = (UserRegisterActivity) target;
			activity10.runOnUiThread(new StaggeredGridView.e_2(27, this));
			break;
		case 23:
			final UserResetPwdActivity activity12 = (UserResetPwdActivity) target;
			activity12.runOnUiThread(new StaggeredGridView.e_2(28, this));
			break;
		default:
			// Unlike the other branches, this toast is shown on the calling thread, which must
			// have a Looper for Toast to work.
			Toast.makeText(((AlbumItemAdapter) ((ItemClickListener) target).owner).activity, "视频地址获取异常2", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
