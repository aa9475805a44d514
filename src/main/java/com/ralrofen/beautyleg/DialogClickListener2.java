/*
 * Reacts to a dialog choice in one of three ways picked by kind, and each way configures a
 * LoadingTask's message, listener and callbacks before start. Kind 0 starts a task from a
 * LocalShowActivity with a file-deletion message. Kind 1 turns the chosen payment channel into an
 * order request or a web page. Any other kind requests playback or download of an album item's
 * URLs. What target and data hold depends on kind, so the constructor's arguments must match the
 * branch.
 */
package com.ralrofen.beautyleg;

import android.content.DialogInterface;
import android.content.Intent;

import com.ralrofen.beautyleg.base.activity.BaseActivity;
import com.ralrofen.beautyleg.entity.AlbumItem;
import com.ralrofen.beautyleg.entity.PayChannel;
import com.ralrofen.beautyleg.entity.ServicePrice;
import com.ralrofen.beautyleg.entity.User;
import com.ralrofen.beautyleg.user.UserVipServiceActivity;

import app.albumitem.AlbumItemAdapter;
import app.albumitem.ItemActionCallback;
import app.albumitem.ItemErrorCallback;
import albumitem.SuccessCallback;
import app.user.listeners.ApiRequestTask;
import app.user.listeners.VipServiceAdapter;
import app.user.listeners.VipServiceErrorCallback;
import dialog.LoadingTask;

import java.io.Serializable;
import java.util.ArrayList;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {
	public final int kind;
	public final Serializable data;
	public final Object target;
	
	public DialogClickListener2(Object target, Serializable data, int kind) {
		this.kind = kind;
		this.target = target;
		this.data = data;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (kind) {
		case 0:
			// target must be a LocalFileMenuListener whose owner's source is a LocalShowActivity,
			// or the cast chain throws ClassCastException.
			LoadingTask localDeleteLoader = new LoadingTask(((LocalShowActivity) ((LocalFileMenuListener) target).owner.source).context);
			localDeleteLoader.message = "正在删除文件...";
			localDeleteLoader.listener = new ActivityTask(5, this);
	        localDeleteLoader.successCallback = new ResultHandler(8, this);
	        localDeleteLoader.errorCallback = new ToastErrorCallback(2);
	        localDeleteLoader.start();
			break;
		case 1:
			VipServiceAdapter vipAdapter = (VipServiceAdapter) target;
	        // which is the clicked position and indexes the transactions list directly, so the
	        // dialog's items must follow that list's order; data must be the ServicePrice being
	        // bought.
	        PayChannel channel = (PayChannel) vipAdapter.activity.transactions.get(which);
	        ServicePrice sp = (ServicePrice) this.data;
	        User user = vipAdapter.activity.user;
	        UserVipServiceActivity self = vipAdapter.activity.self;
	        // Only channel codes ALI and WX create an order through ApiRequestTask; any other code
	        // opens a fixed page in WebviewActivity.
	        if ("ALI".equals(channel.getChannelcode()) || "WX".equals(channel.getChannelcode())) {
		        LoadingTask loader = new LoadingTask(self);
		        loader.message = "正在创建订单...";
		        loader.listener = new ApiRequestTask(vipAdapter.activity, user, sp, channel, 4);
		        loader.successCallback = new ResponseHandler(vipAdapter.activity, channel, sp);
		        loader.errorCallback = new VipServiceErrorCallback(vipAdapter.activity, 1);
		        loader.start();
	        } else {
	        	Intent i = new Intent();
	        	i.setClass(self, WebviewActivity.class);
	        	i.putExtra("url", "https://api.vipservice.example:8886/m/vip_app.html");
	        	i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        	vipAdapter.activity.startActivity(i);
	        }
			break;
		default:
			// target is a ResultHandler whose data is the tapped item's ItemClickListener, and
			// data here is that item's URL list, passed on with which.
			ItemClickListener clickListener = (ItemClickListener) ((ResultHandler) this.target).data;
			AlbumItemAdapter ad = (AlbumItemAdapter) clickListener.owner;
			AlbumItem ai = (AlbumItem) clickListener.payload;
			ArrayList<String> urls = (ArrayList<String>) this.data;
			BaseActivity context = ad.activity;
			// Mode 0 asks for playback and mode 1 for a download; other modes start nothing.
			if (ad.mode == 0) {
	            LoadingTask playRequester = new LoadingTask(context);
	            playRequester.message = "播放请求中,请稍等...";
	            playRequester.listener = new SuccessCallback(ad, urls, which, ad.mode);
	            playRequester.successCallback = new ItemActionCallback(ad, ai, ad.mode);
	            playRequester.errorCallback = new ItemErrorCallback(ad, ad.mode);
	            playRequester.start();
			} else if (ad.mode == 1) {
				// Inside an AlbumItemActivity the adapter takes that activity's downloadService
				// first; other hosts keep whatever the adapter already holds.
				if (context instanceof AlbumItemActivity) {
					AlbumItemActivity activity = (AlbumItemActivity) ad.activity;
					ad.downloadService = activity.downloadService;
				}
	            LoadingTask downloadRequester = new LoadingTask(context);
	            downloadRequester.message = "下载请求中,请稍等...";
	            downloadRequester.listener = new SuccessCallback(ad, urls, which, ad.mode);
	            downloadRequester.successCallback = new ItemActionCallback(ad, ai, ad.mode);
	            downloadRequester.errorCallback = new ItemErrorCallback(ad, ad.mode);
	            downloadRequester.start();
			}
		}
	}
}
