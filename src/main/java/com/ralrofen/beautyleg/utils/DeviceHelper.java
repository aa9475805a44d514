/*
 * Groups small device and UI helpers: a login prompt dialog, a JSON string lookup that tolerates
 * nulls, a device identifier, and a window-insets listener. The shared instance serves as the
 * OnApplyWindowInsetsListener; it pads a view by the system window insets and consumes them.
 * getDeviceId takes one of two paths by API level. From API 26 it builds a UUID from ANDROID_ID or
 * from build properties; below that it uses the telephony device ID.
 */
package com.ralrofen.beautyleg.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.WindowInsetsCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import app.dialog.ActionDialog;

import com.ralrofen.beautyleg.AlbumDetailActivity;
import com.ralrofen.beautyleg.CountedTask;
import com.ralrofen.beautyleg.DeferredActionTask;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

import org.json.JSONObject;

public final class DeviceHelper implements OnApplyWindowInsetsListener {

    /**
     * The field is created eagerly, so the null check in getInstance only matters if a caller sets
     * this public field to null.
     */
    public static DeviceHelper instance = new DeviceHelper();

    /**
     * The positive button runs DeferredActionTask with code 7, and the neutral button runs
     * CountedTask with 1. Any exception while building or showing the dialog is printed and
     * swallowed, so no dialog appears.
     */
    public static void showLoginDialog(Context context) {
        try {
            final ActionDialog dialog = new ActionDialog(context);
            dialog.message = "您尚未登录,请先登录...";
            dialog.scrollHeight = 200;
            dialog.positiveListener = new DeferredActionTask(7, context);
            dialog.positiveText = "登录";
            dialog.neutralListener = new CountedTask(1);
            dialog.neutralText = "返回";
            dialog.show();
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    public static DeviceHelper getInstance() {
        if (instance == null) {
            instance = new DeviceHelper();
        }
        return instance;
    }

    /**
     * Returns an empty string when the object is null, lacks the key, or getString throws.
     */
    public static String optStringSafe(JSONObject object, String key) {
        try {
            return (object != null && object.has(key)) ? object.getString(key) : "";
        } catch (Exception ex) {
        }
        return "";
    }

    public static String getDeviceId(AlbumDetailActivity activity) {
        // On this path, up to three sources are tried in turn, each only while deviceId is still
        // empty.
        if(Build.VERSION.SDK_INT >= 26) {
            String deviceId = null;
            String androidId = Settings.Secure.getString(activity.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            // A non-empty ANDROID_ID, other than the one fixed value excluded here, becomes a
            // name-based UUID of its UTF-8 bytes, so the same ANDROID_ID always maps to the same
            // ID.
            if(!TextUtils.isEmpty(androidId)) {
                if(!"9774d56d682e549c".equals(androidId)) {
                    try {
                        deviceId = UUID.nameUUIDFromBytes(androidId.getBytes("utf8")).toString();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        deviceId = null;
                    }
                }
            }

            // The fallback seed is "35" followed by one digit per Build field, each being that
            // field's length modulo 10. For example, a MODEL of length 12 adds 2. The seed's
            // hashCode forms the high half of the UUID.
            if(TextUtils.isEmpty(deviceId)) {
                StringBuilder buf = new StringBuilder();
                buf.append("35");
                buf.append(Build.BOARD.length() % 10);
                buf.append(Build.BRAND.length() % 10);
                buf.append(Build.CPU_ABI.length() % 10);
                buf.append(Build.DEVICE.length() % 10);
                buf.append(Build.DISPLAY.length() % 10);
                buf.append(Build.HOST.length() % 10);
                buf.append(Build.ID.length() % 10);
                buf.append(Build.MANUFACTURER.length() % 10);
                buf.append(Build.MODEL.length() % 10);
                buf.append(Build.PRODUCT.length() % 10);
                buf.append(Build.TAGS.length() % 10);
                buf.append(Build.TYPE.length() % 10);
                buf.append(Build.USER.length() % 10);

                String seed = buf.toString();

                // Build.getSerial can throw, for example when the permission is missing, and a
                // null serial would also throw. The catch then uses a fixed low half, so the ID
                // still varies with the build fields.
                try {
                    String serial = null;
                    if(Build.VERSION.SDK_INT >= 26)
                        serial = Build.getSerial();
                    else
                        serial = Build.SERIAL;

                    deviceId = new UUID(seed.hashCode(), serial.hashCode()).toString();// 一个相对唯一的序列号
                }
                catch(Exception e) {  // 如果第一步没有获得到则拼出一个uuid
                    deviceId = new UUID(seed.hashCode(), -905839116).toString();// 给一个相对默认值的序列号
                }
            }
            if(TextUtils.isEmpty(deviceId)) {  // 如果最后还是没有一个序列号，则直接生成一个uuid作为序列号
                deviceId = UUID.randomUUID().toString();
            }
            return deviceId;
        }

        // Below API 26, the telephony ID is returned without encoding. If it is null or blank, the
        // current time in milliseconds is returned instead.
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = tm.getDeviceId();
        if (deviceId == null || deviceId.trim().length() == 0)
            deviceId = String.valueOf(System.currentTimeMillis());
        return deviceId;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        view.setPadding(insets.getSystemWindowInsetLeft(),
                insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(),
                insets.getSystemWindowInsetBottom());
        return insets.consumeSystemWindowInsets();
    }
}
