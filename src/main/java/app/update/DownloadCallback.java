/*
 * Drives an app-update download for a DownloadHolder's service and dialog. onStart switches the
 * dialog's views, and parseNetworkResponse writes the body into directory/fileName and returns
 * that File. onSuccess then closes or updates the dialog and either posts an install notification
 * or starts installation directly. onFailure shows a toast, dismisses the dialog and cleans up
 * through the service.
 */
package app.update;

import android.view.View;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import action.Action;
import callback.BaseCallback;
import callback.TransferListener;
import com.vector.update_app.UpdateDialogFragment;
import com.vector.update_app.service.DownloadService;
import download.DownloadHolder;
import errors.DownloadException;
import f4.q;
import f4.y_2;
import install.AppInstaller;
import v3.b0_2;
import v3.d0_2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;

public final class DownloadCallback extends BaseCallback {
    public final String directory;
    public final DownloadHolder holder;
    public final String fileName;

    public DownloadCallback(String str, String str2, DownloadHolder downloadHolder) {
        this.holder = downloadHolder;
        this.directory = str;
        this.fileName = str2;
    }

    @Override
    public final void onStart() {
        DownloadHolder downloadHolder = this.holder;
        DownloadService.a(downloadHolder.service);
        UpdateDialogFragment updateDialogFragment = (UpdateDialogFragment) downloadHolder.fragmentRef.value;
        // Views are only touched while the fragment is not being removed.
        if (!updateDialogFragment.isRemoving()) {
            updateDialogFragment.w.setVisibility(View.VISIBLE);
            updateDialogFragment.u.setVisibility(View.GONE);
        }
    }

    @Override
    public final Object parseNetworkResponse(b0_2 response) throws DownloadException, FileNotFoundException {
        d0_2 responseBody = response.g;
        File file = new File(this.directory);
        // Creates missing parent directories; an existing file of the same name is overwritten by
        // the stream below.
        if (!file.exists()) {
            file.mkdirs();
        }
        File file2 = new File(file, this.fileName);
        // Throws FileNotFoundException if the file cannot be opened for writing.
        FileOutputStream fileOutputStream = new FileOutputStream(file2);
        y_2 timeout = new y_2();
        f4.a_2 outputSink = new f4.a_2(timeout, fileOutputStream);
        f4.b_2 inputSource = null;
        try {
            InputStream inputStream = responseBody.p().inputStream();
            y_2 timeout2 = new y_2();
            inputSource = new f4.b_2(timeout2, inputStream);
            // The body's length is handed to the listener along with the source for progress
            // reporting.
            long contentLength = responseBody.n();
            q bufferedSink = new q(outputSink);
            // Copy the body to the file while reporting progress
            bufferedSink.k(new TransferListener(this, inputSource, contentLength));
            bufferedSink.flush();
        } finally {
            w3.c.e(outputSink);
            if (inputSource != null) {
                w3.c.e(inputSource);
            }
        }
        return file2;
    }

    @Override
    public final void onFailure(Exception exception, b0_2 response) {
        String describeError = BaseCallback.describeError(exception, response);
        DownloadHolder downloadHolder = this.holder;
        DownloadService downloadService = downloadHolder.service;
        // The toast prefixes the error description with an "update failed" message.
        Toast.makeText(downloadService, "更新新版本出错，".concat(describeError), Toast.LENGTH_SHORT).show();
        UpdateDialogFragment updateDialogFragment = (UpdateDialogFragment) downloadHolder.fragmentRef.value;
        if (!updateDialogFragment.isRemoving()) {
            updateDialogFragment.dismissAllowingStateLoss();
        }
        try {
            // Uses id 0, the same id onSuccess uses for its completion notification.
            downloadService.a.cancel(0);
            downloadService.b();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        File file = (File) obj;
        DownloadHolder downloadHolder = this.holder;
        DownloadService downloadService = downloadHolder.service;
        UpdateDialogFragment updateDialogFragment = (UpdateDialogFragment) downloadHolder.fragmentRef.value;
        if (!updateDialogFragment.isRemoving()) {
            // When constraint is set, the dialog stays open and receives the file; otherwise it is
            // dismissed.
            if (updateDialogFragment.v.constraint) {
                updateDialogFragment.b(file);
            } else {
                updateDialogFragment.dismissAllowingStateLoss();
            }
        }
        try {
            // Posts a tap-to-install notification only when isInstalled is false and the service
            // has a builder in c.
            if (!AppInstaller.isInstalled(downloadService) && downloadService.c != null) {
                Intent createInstallIntent = AppInstaller.createInstallIntent(downloadService, file);
                // Android 12 (API 31) and later require a mutability flag, so FLAG_IMMUTABLE is
                // added there. setProgress(0, 0, false) removes the progress bar, and the text
                // says the download is done and to tap to install.
                downloadService.c.setContentIntent(PendingIntent.getActivity(downloadService, 0, createInstallIntent, Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT)).setContentTitle(AppInstaller.notificationTitle(downloadService)).setContentText("下载完成，请点击安装").setProgress(0, 0, false).setDefaults(Notification.DEFAULT_ALL);
                Notification build = downloadService.c.build();
                // Assignment replaces any flags set by build with auto-cancel alone.
                build.flags = Notification.FLAG_AUTO_CANCEL;
                downloadService.a.notify(0, build);
            } else {
                downloadService.a.cancel(0);
                if (!updateDialogFragment.v.constraint) {
                    updateDialogFragment.dismiss();
                }
                FragmentActivity fragmentActivity = updateDialogFragment.G;
                // Installs through the dialog's activity when it is attached; otherwise it starts
                // the install intent from the service.
                if (fragmentActivity != null) {
                    AppInstaller.installFromActivity(fragmentActivity, file);
                } else {
                    try {
                        Intent createInstallIntent2 = AppInstaller.createInstallIntent(downloadService, file);
                        // Starts the intent only if some activity resolves it, avoiding
                        // ActivityNotFoundException.
                        if (downloadService.getPackageManager().queryIntentActivities(createInstallIntent2, 0).size() > 0) {
                            downloadService.startActivity(createInstallIntent2);
                        }
                    } catch (Exception e) {
                        // Errors here are printed only when Action.logEnabled is non-null.
                        if (Action.logEnabled != null) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            downloadService.b();
        } catch (Exception e2) {
            e2.printStackTrace();
        } finally {
            // Runs even when the install steps throw.
            downloadService.b();
        }
    }
}
