/*
 * Registers the low-importance download_service notification channel, with its Chinese name and
 * description, for DownloadService. It only runs from API 26 on, because older versions have no
 * channels.
 */
package com.ralrofen.beautyleg.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.ralrofen.beautyleg.service.DownloadService;

public abstract class NotificationHelper {

    public static void createNotificationChannel(DownloadService service) {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager nm = (NotificationManager) service.
                getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel whose ID already exists does not fail, so this can run each time
            // the service starts.
            if (nm != null) {
                NotificationChannel channel = new NotificationChannel(
                    "download_service",
                    "下载服务",
                    NotificationManager.IMPORTANCE_LOW);
                channel.setDescription("显示下载进度和完成状态");
                nm.createNotificationChannel(channel);
            }
        }
    }
}
