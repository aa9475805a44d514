/*
 * Reacts to a choice in an options dialog. The option type fixed at construction picks the request
 * kind, and the dialog's which index is passed on as the chosen option. Type 0 starts a download
 * request, type 1 a second request kind with its own result handler, and any other type a play
 * request. Each request runs through a loading task with a DownloadOptionTask whose mode matches
 * the branch, plus matching success and error callbacks.
 */
package com.ralrofen.beautyleg;

import android.content.DialogInterface;

import app.dialog.ActionDialog;
import com.ralrofen.beautyleg.service.UserManager;
import dialog.LoadingTask;

public final class DownloadOptionClickListener implements DialogInterface.OnClickListener {
        
    public final int optionType;
    public final AlbumDetailActivity activity;

    public DownloadOptionClickListener(AlbumDetailActivity activity, int optionType) {
        this.optionType = optionType;
        this.activity = activity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AlbumDetailActivity parent;
        switch (optionType) {
            case 0:
                parent = activity.self;
                // Options with index 2 or higher need a VIP account. Other users get a prompt
                // whose confirm button runs a DeferredActionTask, and the break skips the download
                // request entirely.
                if (which >= 2 && !UserManager.getInstance().isVip(parent)) {
                    ActionDialog dlg = new ActionDialog(parent);
                    dlg.title = "提示";
                    dlg.scrollHeight = 200;
                    dlg.message = "该清晰度仅向VIP用户提供支持";
                    dlg.positiveListener = new DeferredActionTask(1, this);
                    dlg.positiveText = "开通VIP";
                    dlg.negativeListener = new DialogButtonListener(1);
                    dlg.negativeText = "再忍忍";
                    dlg.show();
                    break;
                }

                LoadingTask downloadTask = new LoadingTask(parent);
                downloadTask.message = "下载请求中,请稍等...";
                downloadTask.listener = new DownloadOptionTask(which, 0, this);
                // Because which is passed as the quality, choosing option 1 stores quality 2
                // through the download callback.
                downloadTask.successCallback = new AlbumDownloadCallback(this, which);
                downloadTask.errorCallback = new ErrorReporter(1, this);
                downloadTask.start();
                break;
            case 1:
                parent = activity.self;

                LoadingTask detailsTask = new LoadingTask(parent);
                detailsTask.message = "下载请求中,请稍等...";
                detailsTask.listener = new DownloadOptionTask(which, 1, this);
                detailsTask.successCallback = new ResultHandler(1, this);
                detailsTask.errorCallback = new ErrorReporter(2, this);
                detailsTask.start();
                break;
            default:
                parent = activity.self;

                LoadingTask playTask = new LoadingTask(parent);
                playTask.message = "播放请求中,请稍等...";
                playTask.listener = new DownloadOptionTask(which, 2, this);
                playTask.successCallback = new ResultHandler(2, this);
                playTask.errorCallback = new ErrorReporter(3, this);
                playTask.start();
        }
    }
}
