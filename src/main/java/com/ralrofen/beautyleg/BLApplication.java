/*
 * Initialises process-wide services at application start: the image loader, a per-process WebView
 * data directory, the device id, the shared configuration and the push service. Each step sits in
 * its own try block that also catches Error, so a failing step is logged and the next still runs.
 */
package com.ralrofen.beautyleg;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import com.igexin.sdk.PushManager;
import com.ralrofen.beautyleg.service.ConfigManager;
import com.ralrofen.beautyleg.utils.SharedPrefs;

import ui.image.ImageLoaderHolder;

public class BLApplication extends Application {
	
	@Override
	public final void onCreate() {
		super.onCreate();
		try{
			ImageLoaderHolder.init(getApplicationContext());
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		catch (Error e) {
			e.printStackTrace();
		}
		try {
			// From Android 9, a process other than the main one (whose name equals the package
			// name) gets its own WebView data directory suffix, since processes may not share one.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
				final String processName = getProcessName(this);
				final String packageName = this.getPackageName();
				if(!packageName.equals(processName)){
					WebView.setDataDirectorySuffix(processName);
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		catch (Error e) {
			e.printStackTrace();
		}
		try {//判断设备ID
			SharedPrefs.ensureDeviceId(this);
		}
		catch (Exception | Error e) {
			e.printStackTrace();
		}
		try {//公共配置创建，初始化配置
			ConfigManager.getInstance(this);
		}
		catch (Exception | Error e) {
			e.printStackTrace();
		}
		try {//个推推送服务
			PushManager.getInstance().initialize(this);
		}
		catch (Exception | Error e) {
			e.printStackTrace();
		}
		// Unlike the steps above, this call has no try block, so anything it throws leaves
		// onCreate.
		ConfigManager.getInstance(getApplicationContext());
	}

	public static String getProcessName( BLApplication context ){
		final int pid = android.os.Process.myPid();
		final ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		// Returns the name of the entry whose pid matches this process, or null if none does.
		for( final ActivityManager.RunningAppProcessInfo procInfo : manager.getRunningAppProcesses()){
			if( procInfo.pid == pid ){
				final String processName = procInfo.processName;
				return processName;
			}
		}
		return null;
	}

}
