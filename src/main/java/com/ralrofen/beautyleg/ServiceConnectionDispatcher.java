/*
 * One ServiceConnection class serves several owners, and the type given at construction picks both
 * the branch that runs and the class target is cast to: 0 DownloadActivity, 1
 * UpdateDialogFragment, 2 OaidHolder, 3 DownloadListFregment, 4 FinishedListFregment, 5 a
 * WorkerThread wrapping UserDownloadAlbumActivity, 6 BaseActivity, and any other value
 * MainActivity. On connect, most branches store the bound service on the owner, and the list
 * screens then load their data either through a LoadingTask or directly. On disconnect, each
 * owner's service reference is cleared, except for type 1. A type paired with the wrong target
 * fails with ClassCastException on the first callback.
 */
package com.ralrofen.beautyleg;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Message;
import android.text.TextUtils;

import com.ralrofen.beautyleg.base.activity.BaseActivity;
import com.ralrofen.beautyleg.service.DownloadBinder;
import com.ralrofen.beautyleg.service.DownloadService;
import com.ralrofen.beautyleg.user.DownloadListFregment;
import com.ralrofen.beautyleg.user.FinishedListFregment;
import com.ralrofen.beautyleg.user.UserDownloadAlbumActivity;
import com.vector.update_app.UpdateDialogFragment;

import app.ui.TaggedWrapper;
import dialog.LoadingTask;
import app.gateway.GatewayHandler;
import app.update.DownloadCallback;
import download.DownloadHolder;
import app.update.EmptySerializable;
import oaid.OaidHolder;
import openid.OpenIdConfig;
import openid.OpenIdProxy;
import openid.OpenIdService;
import app.text.CommonUtils;
import app.update.DialogValues;
import updater.UpdateServiceBinder;

import java.io.File;

public final class ServiceConnectionDispatcher implements android.content.ServiceConnection {

    /**
     * Branch selector for both callbacks; it must agree with the runtime class of target.
     */
    public final int type;

    /**
     * Owner object that receives the service; it is cast per type, so its class is not checked
     * when the dispatcher is built.
     */
    public final Object target;

    public ServiceConnectionDispatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    private final void onServiceNamed(ComponentName componentName) {
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        // Types 0, 3, 4, 5, 6 and default expect a DownloadBinder and read its service field; type
        // 1 expects an UpdateServiceBinder and type 2 accepts any binder, including null.
        switch (type) {
            case 0: {
                DownloadActivity downloadActivity = (DownloadActivity) target;
                downloadActivity.downloadService = ((DownloadBinder) binder).service;
                int requestCode = DownloadActivity.DEFAULT_MODE;
                // When DownloadService.state is 0, the list is loaded through a LoadingTask that
                // shows a progress message and reports through separate success and error
                // callbacks; any other state loads the downloads immediately.
                if (DownloadService.state == 0) {
                    LoadingTask loadingTask = new LoadingTask(downloadActivity.activity);
                    loadingTask.message = "下载服务载入中...";
                    loadingTask.listener = new ActivityTask(3, downloadActivity);
                    loadingTask.successCallback = new ResultHandler(6, downloadActivity);
                    loadingTask.errorCallback = new ErrorReporter(9, downloadActivity);
                    loadingTask.start();
                } else {
                    downloadActivity.getIntent();
                    downloadActivity.loadDownloads();
                }
                return;
            }
            case 1: {
                UpdateDialogFragment updateFragment = (UpdateDialogFragment) target;
                UpdateServiceBinder updateBinder = (UpdateServiceBinder) binder;
                DialogValues updateDialogEntity = updateFragment.v;
                // Without DialogValues the branch does nothing, and the binder is not kept on the
                // fragment either.
                if (updateDialogEntity != null) {
                    updateFragment.F = updateBinder;
                    TaggedWrapper callbackWrapper = new TaggedWrapper(11, updateFragment);
                    com.vector.update_app.service.DownloadService downloadService = updateBinder.service;
                    boolean downloading = com.vector.update_app.service.DownloadService.d;
                    String downloadUrl = updateDialogEntity.apkFileUrl;
                    // A null or empty apk URL is reported to the download service as an error and
                    // no download starts.
                    if (TextUtils.isEmpty(downloadUrl)) {
                        downloadService.c("新版本下载路径错误");
                    } else {
                        String url = updateDialogEntity.apkFileUrl;
                        // The file name is the text after the last slash, so
                        // ".../files/app-v2.apk" gives "app-v2.apk", while ".../get?id=3" gives
                        // "get?id=3", which does not end in ".apk" and is replaced by "temp.apk";
                        // a URL with no slash gives lastIndexOf -1, so the whole URL is used.
                        String substring = url.substring(url.lastIndexOf("/") + 1, url.length());
                        if (!substring.endsWith(".apk")) {
                            substring = "temp.apk";
                        }
                        // The download folder is created, parents included, if it is not there
                        // yet.
                        File file = new File(updateDialogEntity.downloadPath);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        // The target folder is built by CommonUtils.joinThree from the download
                        // folder, the platform separator and newVersion.
                        String join3 = CommonUtils.joinThree(String.valueOf(file), File.separator, updateDialogEntity.newVersion);
                        EmptySerializable emptySerial = updateDialogEntity.extra;
                        DownloadHolder serviceCallback = new DownloadHolder(downloadService, callbackWrapper);
                        // extra must be non-null here, because calling getClass on null throws
                        // NullPointerException before any request is built.
                        emptySerial.getClass();
                        GatewayHandler reqBuilder = new GatewayHandler(6);
                        reqBuilder.target = downloadUrl;
                        // The request goes to the apk URL, and the callback carries the folder,
                        // the file name and the holder that links the service to the fragment
                        // wrapper.
                        reqBuilder.buildRequest().download(new DownloadCallback(join3, substring, serviceCallback));
                    }
                }
                return;
            }
            case 2: {
                OaidHolder oaidHolder = (OaidHolder) target;
                int code = OpenIdConfig.code;
                OpenIdService openIdService;
                // A null binder leaves the holder without a service.
                if (binder == null) {
                    openIdService = null;
                } else {
                    // If the binder lives in this process, queryLocalInterface returns the real
                    // implementation; otherwise the binder is wrapped in OpenIdProxy so calls go
                    // across processes.
                    IInterface localInterface = binder.queryLocalInterface("com.heytap.openid.IOpenID");
                    openIdService = localInterface != null && localInterface instanceof OpenIdService
                            ? (OpenIdService) localInterface : new OpenIdProxy(binder);
                }
                oaidHolder.service = openIdService;
                // The service is stored before notify, so the thread woken on lock sees it; notify
                // must run while holding the lock's monitor, or it throws
                // IllegalMonitorStateException.
                synchronized (((OaidHolder) target).lock) {
                    ((OaidHolder) target).lock.notify();
                    return;
                }
            }
            case 3: {
                DownloadListFregment downloadList = (DownloadListFregment) target;
                downloadList.downloadService = ((DownloadBinder) binder).service;
                if (DownloadService.state == 0) {
                    LoadingTask loadingTask = new LoadingTask(downloadList.getActivity());
                    loadingTask.message = "下载服务载入中...";
                    loadingTask.listener = new ActivityTask(10, downloadList);
                    loadingTask.successCallback = new ResultHandler(10, downloadList);
                    loadingTask.errorCallback = new ErrorReporter(14, downloadList);
                    loadingTask.start();
                } else {
                    // With the service already loaded, a what 0 message is posted to the
                    // fragment's handler, so the list work runs on that handler's thread.
                    Message obtain = Message.obtain(downloadList.handler);
                    obtain.what = 0;
                    obtain.sendToTarget();
                }
                int requestCode = DownloadListFregment.DEFAULT_VALUE;
                break;
            }
            case 4: {
                FinishedListFregment finishedListFregment = (FinishedListFregment) target;
                finishedListFregment.downloadService = ((DownloadBinder) binder).service;
                // The same state check as the download list, with its own loading message and
                // callbacks; otherwise the finished list is refreshed at once.
                if (DownloadService.state == 0) {
                    LoadingTask loadingTask2 = new LoadingTask(finishedListFregment.getActivity());
                    loadingTask2.message = "已完成任务载入中...";
                    loadingTask2.listener = new ActivityTask(12, finishedListFregment);
                    loadingTask2.successCallback = new ResultHandler(12, finishedListFregment);
                    loadingTask2.errorCallback = new ErrorReporter(16, finishedListFregment);
                    loadingTask2.start();
                    break;
                } else {
                    finishedListFregment.refreshList();
                    break;
                }
            }
            case 5: {
                // For type 5 the activity is not the target itself but the target field of a
                // WorkerThread.
                UserDownloadAlbumActivity albumActivity = (UserDownloadAlbumActivity) ((WorkerThread) target).target;
                albumActivity.downloadService = ((DownloadBinder) binder).service;
                String tag = albumActivity.tag;
                break;
            }
            case 6: {
                BaseActivity baseActivity = (BaseActivity) this.target;
                baseActivity.downloadService = ((DownloadBinder) binder).service;
                String logTag = baseActivity.logTag;
                break;
            }
            // Any type above 6 falls here, so target must then be a MainActivity.
            default:
                ((MainActivity) target).downloadService = ((DownloadBinder) binder).service;
                break;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        // After a disconnect the owner's service field is null, so code that uses it must handle
        // null until the next connect.
        switch (this.type) {
            case 0:
                ((DownloadActivity) target).downloadService = null;
                int requestCode = DownloadActivity.DEFAULT_MODE;
                return;
            case 1:
                // Type 1 keeps the binder stored on the update fragment.
                return;
            case 2:
                ((OaidHolder) target).service = null;
                return;
            case 3:
                ((DownloadListFregment) target).downloadService = null;
                int listRequestCode = DownloadListFregment.DEFAULT_VALUE;
                return;
            case 4:
                FinishedListFregment finishedListFregment = (FinishedListFregment) target;
                finishedListFregment.downloadService = null;
                String string = finishedListFregment.TAG;
                return;
            case 5:
                UserDownloadAlbumActivity userDownloadAlbumActivity = (UserDownloadAlbumActivity) ((WorkerThread) target).target;
                userDownloadAlbumActivity.downloadService = null;
                String string2 = userDownloadAlbumActivity.tag;
                return;
            case 6:
                BaseActivity baseActivity = (BaseActivity) target;
                baseActivity.downloadService = null;
                String string3 = baseActivity.logTag;
                return;
            default:
                ((MainActivity) target).downloadService = null;
                return;
        }
    }
}
