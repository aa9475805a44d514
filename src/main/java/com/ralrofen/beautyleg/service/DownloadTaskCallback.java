/*
 * Turns one DownloadTask's events into service bookkeeping, notifications and listener calls. When
 * the task fails or finishes, it is removed from activeTasks before startPendingTasks runs, so the
 * freed slot is refilled at once. The shared notification with id 1 is cancelled only when nothing
 * remains active. Per-task notifications use the task id cast to int, the id that removeTask
 * cancels. Progress and completion go to the first still-reachable listener stored under the task
 * key.
 */
package com.ralrofen.beautyleg.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import app.text.CommonUtils;

import cn.smssdk.R;

import com.ralrofen.beautyleg.entity.DownloadTask;
import com.ralrofen.beautyleg.user.UserDownloadActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class DownloadTaskCallback implements DownloadTask.TaskCallback {
    public final DownloadService service;
    public final DownloadTask task;

    public DownloadTaskCallback(DownloadService service, DownloadTask task) {
        this.service = service;
        this.task = task;
    }

    @Override
    public final void networkStatus() {
        DownloadService service = this.service;
        // Only shows a fixed message; the task and both queues are left unchanged.
        String message = service.getString(2131558670);
        int state = DownloadService.state;
        service.showMessage(message);
    }

    @Override
    public final void taskReady() {
        DownloadService.saveTaskFile(this.task);
        taskProgressUpdated();
        DownloadService service = this.service;
        // Posts notification 1 only when this is the sole active task, so it appears with the
        // first running download and is not re-posted as others join.
        if(service.activeTasks.size() == 1) {
            String title = CommonUtils.concatPair(service.getString(R.string.app_name), service.getString(2131558659));
            String ticker = CommonUtils.concatPair(this.task.getAlbumName(), service.getString(2131558659));
            Intent intent = new Intent(service, UserDownloadActivity.class);
            intent.putExtra("gohome", true);
            // FLAG_IMMUTABLE is required from API 31. Request code 0 is shared with taskFailed, so
            // FLAG_UPDATE_CURRENT makes the later call replace the extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(service, 0, intent, Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT);
            Notification notification = service.buildNotification(ticker, title, "点击查看下载任务列表", 2131165493, pendingIntent);
            // Assigning flags replaces any flags set by the builder rather than adding to them.
            notification.flags = Notification.FLAG_INSISTENT;
            service.notificationManager.notify(1, notification);
        }

    }

    @Override
    public final void taskFailed() {
        // Removing the task first lets the freed slot count. With a limit of 2 and one other task
        // running, one pending task starts here.
        this.service.activeTasks.remove(this.task);
        this.service.startPendingTasks();
        if(this.service.activeTasks.size() == 0) {
            this.service.notificationManager.cancel(1);
        }

        this.service.showMessage(this.task.getAlbumName() + this.service.getString(2131558476));
        taskProgressUpdated();

        try {
            String albumName = this.task.getAlbumName();
            Intent intent = new Intent(this.service, UserDownloadActivity.class);
            intent.putExtra("gohome", true);
            // The text is the fixed prefix, then getOverallProgress(), then a percent sign.
            String finishText = "下载停止： 已下载" + this.task.getOverallProgress() + "%";
            PendingIntent pendingIntent = PendingIntent.getActivity(this.service, 0, intent, Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT);
            Notification notification = this.service.buildNotification(albumName, finishText, this.task.getAlbumName(), 2131165494, pendingIntent);
            notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_INSISTENT;
            this.service.notificationManager.notify((int)this.task.getTaskId(), notification);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void taskFinished() {
        this.service.activeTasks.remove(this.task);
        this.service.startPendingTasks();
        if(this.service.activeTasks.size() == 0) {
            this.service.notificationManager.cancel(1);
        }

        this.service.showMessage(this.task.getAlbumName() + this.service.getString(2131558477));

        try {
            String albumName = this.task.getAlbumName();
            Intent intent = new Intent(this.service, UserDownloadActivity.class);
            intent.putExtra("gohome", true);
            String finishText = "下载完成";
            // Request code 1 keeps this PendingIntent separate from the one that taskReady and
            // taskFailed share.
            Notification notification = this.service.buildNotification(albumName, albumName, finishText, 2131165495, PendingIntent.getActivity(this.service, 1, intent, Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT));
            notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_INSISTENT;
            this.service.notificationManager.notify((int)this.task.getTaskId(), notification);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ArrayList listeners = (ArrayList)this.service.taskListeners.get(this.task.getKey());
        if(listeners != null) {
            // Walks from the end, drops cleared references and notifies only the first live
            // listener before returning. registerTaskListener keeps at most one listener per task.
            for(int i = listeners.size() - 1; i >= 0; --i) {
                TaskListener listener = (TaskListener)((WeakReference)listeners.get(i)).get();
                if(listener != null) {
                    int state = DownloadService.state;
                    this.task.getAlbumName();
                    listener.onFinished();
                    return;
                }

                listeners.remove(i);
            }
        }
    }

    @Override
    public final void taskProgressUpdated() {
        ArrayList listeners = (ArrayList)this.service.taskListeners.get(this.task.getKey());
        if(listeners != null) {
            // Uses the same search as taskFinished, so a collected listener is removed here even
            // when no update reaches anyone.
            for(int i = listeners.size() - 1; i >= 0; --i) {
                TaskListener listener = (TaskListener)((WeakReference)listeners.get(i)).get();
                if(listener != null) {
                    int state = DownloadService.state;
                    this.task.getAlbumName();
                    listener.onProgressUpdated();
                    return;
                }

                listeners.remove(i);
            }
        }

    }
}
