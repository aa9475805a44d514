/*
 * Each helper is static and takes the caller's context. A caller builds the install intent with
 * createInstallIntent, or starts it through installFromActivity, and reads the app's label for the
 * notification.
 */
package install;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.util.List;

/**
 * Installs a downloaded apk: the install intent (through the app's FileProvider from Android 7),
 * whether the app is in front, and the app's name for the download notification.
 */
public final class AppInstaller {

    /** True while one of this app's processes runs in the foreground. */
    public static boolean isInstalled(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses may return null, which reads as not in front.
        List processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (Object o : processes) {
                ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) o;
                // Matches only the process whose name equals the package name exactly, so a
                // separate process such as "pkg:remote" never counts.
                if (info.processName.equals(context.getPackageName())
                        && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }

    public static Intent createInstallIntent(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            // The authority, package name plus ".fileProvider", must match a FileProvider declared
            // by the app that covers the apk's directory.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
            // Lets the installer read the content uri it is handed.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Needed because context may not be an Activity, which cannot start an activity outside a
        // task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static String notificationTitle(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    public static void installFromActivity(Activity activity, File file) {
        // The installer's result comes back to the activity's onActivityResult under request code
        // 10000.
        activity.startActivityForResult(createInstallIntent(activity, file), 10000);
    }
}
