/*
 * Carries out the action a user confirmed in a dialog, chosen by actionType. Kinds 0 and 2 come
 * from ItemLongClickListener with an Album or Model payload. They need a logged-in user, otherwise
 * only a login toast appears, and then start a LoadingTask with ServerRequestTask,
 * ApiResultHandler and ErrorReporter. Kinds 1, 3, 4 and any other value come from an
 * ItemClickDispatcher. They remove a download task through a LoadingTask, but only while the
 * target screen's downloadService is non-null, and they pass this object itself to their
 * callbacks.
 */
package com.ralrofen.beautyleg;

import android.widget.Toast;

import com.ralrofen.beautyleg.entity.Album;
import com.ralrofen.beautyleg.entity.Model;
import com.ralrofen.beautyleg.entity.User;
import com.ralrofen.beautyleg.service.UserManager;
import com.ralrofen.beautyleg.user.DownloadListFregment;
import com.ralrofen.beautyleg.user.FinishedListFregment;
import com.ralrofen.beautyleg.user.UserDownloadAlbumActivity;
import dialog.LoadingTask;

public final class ConfirmActionTask extends callback.ResultCallback {
    /**
     * The listener that opened the dialog; each branch casts it to the listener type it expects
     * and reads the screen from it, so a mismatched pairing throws ClassCastException.
     */
    public final Object source;
    /**
     * The item the action applies to: cast to Album for kind 0 and to Model for kind 2, and not
     * read by the download branches here.
     */
    public final Object payload;
    public final int actionType;

    public ConfirmActionTask(Object source, Object payload, int actionType) {
        this.actionType = actionType;
        this.source = source;
        this.payload = payload;
    }

    @Override
    public final void onResult() {
        switch(this.actionType) {
            case 0: {
                int flag = AlbumListFragment.DEFAULT_FLAG;
                // Pairs with ItemLongClickListener kind 0, which builds this task with itself, the
                // album and action 0.
                AlbumListFragment fragment = (AlbumListFragment) ((ItemLongClickListener) this.source).source;
                Album album = (Album) this.payload;
                User user = UserManager.getInstance().getUser(fragment.context);
                // Without a stored user nothing is sent to the server, and the toast is the only
                // feedback.
                if(user == null) {
                    Toast.makeText(fragment.context, "请先登录", Toast.LENGTH_LONG).show();
                } else {
                    LoadingTask task = new LoadingTask(fragment.getActivity());
                    task.message = "正在操作请稍等...";
                    task.listener = new ServerRequestTask(fragment, user, album, 0);
                    task.successCallback = new ApiResultHandler(fragment, user, album, 0);
                    task.errorCallback = new ErrorReporter(7, fragment);
                    // The task is fully configured before start, so its callbacks are in place
                    // when it runs.
                    task.start();
                }
                break;
            }
            case 1: {
                DownloadActivity downloadActivity = (DownloadActivity) ((ItemClickDispatcher) this.source).target;
                // With no bound download service the confirmation does nothing and shows no
                // message.
                if(downloadActivity.downloadService != null) {
                    LoadingTask task = new LoadingTask(downloadActivity.activity);
                    task.message = "正在删除下载任务...";
                    task.listener = new ActivityTask(2, this);
                    task.successCallback = new ResultHandler(5, this);
                    task.errorCallback = new ErrorReporter(8, this);
                    task.start();
                }
                break;
            }
            case 2: {
                int flag = ModelListActivity.DEFAULT_STATE;
                // Pairs with the default branch of ItemLongClickListener, which passes the model
                // and action 2.
                ModelListActivity modelActivity = (ModelListActivity) ((ItemLongClickListener) this.source).source;
                Model model = (Model) this.payload;
                User user = UserManager.getInstance().getUser(modelActivity.hostActivity);
                if(user == null) {
                    Toast.makeText(modelActivity.hostActivity, "请先登录", Toast.LENGTH_SHORT).show();
                } else {
                    LoadingTask task = new LoadingTask(modelActivity.getActivity());
                    task.message = "正在操作请稍等...";
                    task.listener = new ServerRequestTask(modelActivity, user, model, 1);
                    task.successCallback = new ApiResultHandler(modelActivity, user, model, 1);
                    task.errorCallback = new ErrorReporter(12, modelActivity);
                    task.start();
                }
                break;
            }
            case 3: {
                DownloadListFregment downloadFragment = (DownloadListFregment) ((ItemClickDispatcher) this.source).target;
                if(downloadFragment.downloadService != null) {
                    LoadingTask task = new LoadingTask(downloadFragment.getActivity());
                    task.message = "正在删除下载任务...";
                    task.listener = new ActivityTask(9, this);
                    task.successCallback = new ResultHandler(9, this);
                    task.errorCallback = new ErrorReporter(13, this);
                    task.start();
                }
                break;
            }
            case 4: {
                FinishedListFregment finishedFragment = (FinishedListFregment) ((ItemClickDispatcher) this.source).target;
                if(finishedFragment.downloadService != null) {
                    LoadingTask task = new LoadingTask(finishedFragment.getActivity());
                    task.message = "正在删除下载任务...";
                    task.listener = new ActivityTask(11, this);
                    task.successCallback = new ResultHandler(11, this);
                    task.errorCallback = new ErrorReporter(15, this);
                    task.start();
                }
                break;
            }
            // Catches every actionType other than 0 to 4 and treats the target as a
            // UserDownloadAlbumActivity; unlike the other download branches, its errors go to a
            // ToastErrorCallback.
            default: {
                UserDownloadAlbumActivity albumActivity = (UserDownloadAlbumActivity) ((ItemClickDispatcher) this.source).target;
                if(albumActivity.downloadService != null) {
                    LoadingTask task = new LoadingTask(albumActivity.self);
                    task.message = "正在删除下载任务...";
                    task.listener = new ActivityTask(13, this);
                    task.successCallback = new ResultHandler(15, this);
                    task.errorCallback = new ToastErrorCallback(10);
                    task.start();
                }
            }
        }

    }
}
