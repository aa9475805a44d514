/*
 * Replacement of the AppUpdate library's download service (com.vector.update_app), which no
 * registry serves. Bound by the update dialog, it hands over its binder and keeps the download
 * notification: a its NotificationManager, c the notification builder, d whether an update runs;
 * a(..) shows the notification, b() ends the service and c(..) ends it with an error.
 */
package com.vector.update_app.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import updater.UpdateServiceBinder;

public class DownloadService extends Service {

    static final String CHANNEL_ID = "app_update";

    public static boolean d;

    public NotificationManager a;
    public NotificationCompat.Builder c;

    @Override
    public void onCreate() {
        super.onCreate();
        a = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        d = true;
        return new UpdateServiceBinder(this);
    }

    /** Shows the download notification, which the progress then fills in. */
    public static void a(DownloadService service) {
        if (Build.VERSION.SDK_INT >= 26) {
            service.a.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "应用更新", NotificationManager.IMPORTANCE_LOW));
        }
        service.c = new NotificationCompat.Builder(service, CHANNEL_ID)
                .setContentTitle("开始下载")
                .setContentText("正在连接服务器")
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setOngoing(true)
                .setWhen(System.currentTimeMillis());
        service.a.notify(0, service.c.build());
    }

    public void b() {
        d = false;
        stopSelf();
    }

    public void c(String message) {
        if (c != null) {
            c.setContentTitle("更新失败").setContentText(message).setOngoing(false);
            Notification notification = c.build();
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            a.notify(0, notification);
        }
        b();
    }
}
