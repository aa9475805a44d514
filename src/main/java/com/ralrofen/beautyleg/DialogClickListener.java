/*
 * Handles dialog item clicks for several screens. The kind code fixed at construction picks the
 * behavior, and data is cast to the object that kind expects. Kind 0 opens the online image detail
 * screen and kind 1 starts a loading download request. Kinds 2 and 3 schedule handler message 1 on
 * an image viewer after a chosen delay. Kind 4 picks a profile photo source, kind 5 submits a sex
 * value, and any other kind answers an SSL error dialog. The click index i selects the option
 * within a kind, so the kind, the data type and the dialog's items must match whoever builds the
 * listener.
 */
package com.ralrofen.beautyleg;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.webkit.SslErrorHandler;
import android.widget.ImageView;

import com.ralrofen.beautyleg.user.UserModifyActivity;
import com.ralrofen.beautyleg.utils.StringUtils;
import dialog.LoadingTask;
import app.user.listeners.UserModifyClickListener;
import logging.AppLogger;
import state.ResultHolder;
import app.pay.PayUtils;
import ui.image.ImageTask;

import java.io.File;

public final class DialogClickListener implements DialogInterface.OnClickListener {
	/**
	 * Selects the branch in onClick, and so also decides the runtime type data must have, because
	 * each branch casts it without a check.
	 */
	public final int kind;
	public final Object data;

	public DialogClickListener(int kind, Object data) {
		this.kind = kind;
		this.data = data;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int i) {
		switch (kind) {
		case 0:
			// Here data is the album dialog listener, whose holder's activity is the album detail
			// screen.
			AlbumDetailActivity albumActivity = (AlbumDetailActivity) ((AlbumDetailDialogListener) data).holder.activity;
			Intent intent1 = new Intent();
			intent1.setClass(albumActivity.self, OnlineImageDetailActivity.class);
			intent1.putExtra("id", albumActivity.album.getId());
			// The dialog item index is offset by two, so item 0 sends hd 2 and item 2 sends hd 4.
			intent1.putExtra("hd", i + 2);
			intent1.putExtra("albumname", albumActivity.album.getAlbumname());
			intent1.putExtra("type", albumActivity.album.getType());
			// CLEAR_TOP together with SINGLE_TOP reuses an existing detail screen in the task,
			// clearing activities above it, rather than creating a second one.
			intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			albumActivity.startActivityForResult(intent1, 0);
			return;
		case 1:
			DragScaleImageActivity dragActivity = ((DragScaleClickListener) data).activity.activity;
			LoadingTask loading = new LoadingTask(dragActivity);
			loading.message = "下载请求中,请稍等...";
			// The error callback is built as kind 10 with this listener, and ErrorReporter kind 10
			// reads this listener's data back as the DragScaleClickListener to reach the activity.
			loading.listener = new ActivityTask(4, this);
			loading.successCallback = new ResultHandler(7, this);
			loading.errorCallback = new ErrorReporter(10, this);
			loading.start();
			return;
		case 2:
			OfflineImageDetailActivity activity1 = ((OfflineImageDetailActivity) data);
			Handler clickHandler = activity1.actionDispatcher;
			// Item 0 turns the timer off with the toggle-off icon. Items 1, 2 and 3 set pageLimit
			// to 3, 5 or 10 and post message 1 after 3000, 5000 or 10000 ms.
			switch (i) {
			case 0:
				// The pending message 1 is removed first, so a change of interval does not leave
				// the old message queued beside the new one.
				if (clickHandler.hasMessages(1)) {
					clickHandler.removeMessages(1);
				}
				((ImageView) activity1.findViewById(R.id.menu_switch)).setImageResource(R.drawable.listbtn_click_toggleoff);
				return;
			case 1:
				if (clickHandler.hasMessages(1)) {
					clickHandler.removeMessages(1);
				}
				activity1.pageLimit = 3;
				clickHandler.sendEmptyMessageDelayed(1, 3000);
				((ImageView) activity1.findViewById(R.id.menu_switch)).setImageResource(R.drawable.listbtn_click_toggleon);
				return;
			case 2:
				if (clickHandler.hasMessages(1)) {
					clickHandler.removeMessages(1);
				}
				activity1.pageLimit = 5;
				clickHandler.sendEmptyMessageDelayed(1, 5000);
				((ImageView) activity1.findViewById(R.id.menu_switch)).setImageResource(R.drawable.listbtn_click_toggleon);
				return;
			case 3:
				if (clickHandler.hasMessages(1)) {
					clickHandler.removeMessages(1);
				}
				activity1.pageLimit = 10;
				clickHandler.sendEmptyMessageDelayed(1, 10000);
				((ImageView) activity1.findViewById(R.id.menu_switch)).setImageResource(R.drawable.listbtn_click_toggleon);
				return;
			default:
				return;
			}
		case 3:
			OnlineImageDetailActivity activity2 = ((OnlineImageDetailActivity) data);
			Handler firstHandler = activity2.firstHandler;
			// Same mapping as kind 2, but on the online viewer: preloadCount becomes 3, 5 or 10,
			// and firstHandler gets message 1 after that many seconds.
			switch (i) {
			case 0:
				if (firstHandler.hasMessages(1)) {
					firstHandler.removeMessages(1);
				}
				((ImageView) activity2.findViewById(R.id.menu_switch)).setImageResource(R.drawable.listbtn_click_toggleoff);
				return;
			case 1:
				if (firstHandler.hasMessages(1)) {
					firstHandler.removeMessages(1);
				}
				activity2.preloadCount = 3;
				firstHandler.sendEmptyMessageDelayed(1, 3000);
				((ImageView) activity2.findViewById(R.id.menu_switch)).setImageResource(R.drawable.listbtn_click_toggleon);
				return;
			case 2:
				if (firstHandler.hasMessages(1)) {
					firstHandler.removeMessages(1);
				}
				activity2.preloadCount = 5;
				firstHandler.sendEmptyMessageDelayed(1, 5000);
				((ImageView) activity2.findViewById(R.id.menu_switch)).setImageResource(R.drawable.listbtn_click_toggleon);
				return;
			case 3:
				if (firstHandler.hasMessages(1)) {
					firstHandler.removeMessages(1);
				}
				activity2.preloadCount = 10;
				firstHandler.sendEmptyMessageDelayed(1, 10000);
				((ImageView) activity2.findViewById(R.id.menu_switch)).setImageResource(R.drawable.listbtn_click_toggleon);
				return;
			default:
				return;
			}
		case 4:
			UserModifyActivity uma = (UserModifyActivity) data;
			// Item 0 captures a photo with the camera and item 1 picks an image. Other indexes
			// return without dismissing the dialog.
			if (i == 0) {
				Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
				File faceCameraPath = new File(StringUtils.getExternalStoragePath(uma), "camera");
				// Creates the camera folder under the external storage path so the capture target
				// can be written.
				if (!faceCameraPath.exists()) {
					faceCameraPath.mkdirs();
				}
				File faceFile = new File(faceCameraPath, "face.jpg");
				Uri cameraUri = null;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					cameraUri = FileProvider.getUriForFile(uma, uma.getPackageName() + ".fileProvider", faceFile);
				} else {
					cameraUri = Uri.fromFile(faceFile);
				}
				// 从文件中创建uri
				// 指定照片保存路径,face.jpg为一个临时文件，每次拍照后图片的数据都会保存在该文件
				intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, cameraUri);
				
				// Request codes 1 (camera) and 3 (picker) let the activity's onActivityResult tell
				// the two sources apart.
				uma.startActivityForResult(intent, 1);
				dialog.dismiss();
			} else if (i == 1) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				intent.setType("image/*");
				uma.startActivityForResult(intent, 3);
				dialog.dismiss();
			}
			return;
		case 5:
			// The click index is sent as a string, so item 0 submits "0" as the new sex value.
			dialog.dismiss();
			((UserModifyClickListener) data).activity.submitChange(i+"", "sex");
			return;
		default:
			// Any other kind expects an ImageTask whose extra is the SslErrorHandler. Cancel
			// refuses the certificate, the event is logged, a pay result string is stored in
			// ResultHolder and the target activity is finished.
			ImageTask imageTask = (ImageTask) data;
			((SslErrorHandler) imageTask.extra).cancel();
			AppLogger.logEvent(((com.alipay.sdk.m.x.d_2) imageTask.owner).g, "net", "SSLDenied", "2");
			ResultHolder.value = PayUtils.getPayResultString();
			((Activity) imageTask.target).finish();
			return;
		}
	}
}
