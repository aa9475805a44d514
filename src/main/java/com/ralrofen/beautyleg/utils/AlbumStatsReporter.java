/*
 * Sends one album event report to the configured server as a background Runnable. run reads the
 * device model, manufacturer, OS release, telephony device ID and Wi-Fi MAC address. It fills
 * them, with albumId and type, into a bracketed query template on the albumDr.jsp endpoint and
 * sends it as a GET through HttpHelper.getText. The fields are final and set in the constructor,
 * so each instance sends the same report each time it runs. Any failure while collecting or
 * sending is printed, and the report is dropped.
 */
package com.ralrofen.beautyleg.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.ralrofen.beautyleg.service.ConfigManager;

public final class AlbumStatsReporter implements Runnable {
    public final Context context;
    public final long    albumId;
    public final int     type;

    public AlbumStatsReporter(int type, long albumId, Context context) {
        this.context = context;
        this.albumId = albumId;
        this.type = type;
    }

    @Override
    public final void run() {
        Context context = this.context;
        String deviceId;
        try {
            String macAddress = "";

            String model   = StringUtils.urlEncode(Build.MODEL,                    "UTF-8");
            String brand   = StringUtils.urlEncode(Build.MANUFACTURER,             "UTF-8");
            String version = StringUtils.urlEncode(Build.VERSION.RELEASE,          "UTF-8");

            // If the encoded ID is null or blank, the current time in milliseconds is used
            // instead, so every report carries some deviceid value, though not one that stays the
            // same between reports.
            TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = telManager.getDeviceId();
            deviceId = StringUtils.urlEncode(deviceId, "UTF-8");
            if (deviceId == null || deviceId.trim().length() == 0)
                deviceId = String.valueOf(System.currentTimeMillis());

            // The MAC lookup has its own catch, so a missing Wi-Fi service or connection info
            // leaves mac empty instead of ending the whole report.
            try
            {
                macAddress = ((WifiManager)context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
            } catch (Exception ex) {}

            // Placeholders in brackets are built first and substituted below. Model, manufacturer,
            // version and device ID were URL-encoded above, while the MAC address goes in as
            // returned.
            String url = ConfigManager.getInstance(context).getBuUrl(context) + "albumDr.jsp?" +
                    "albumid="      + "[albumid]"       + "&" +
                    "type="         + "[type]"          + "&" +
                    "mac="          + "[mac]"           + "&" +
                    "deviceid="     + "[deviceid]"      + "&" +
                    "model="        + "[model]"         + "&" +
                    "manufacturer=" + "[manufacturer]"  + "&" +
                    "version="      + "[version]";

            // Each string value passes through StringUtils.toStringOrDefault with an empty default
            // before replace. For example, albumId 42 and type 1 give albumid=42&type=1 at the
            // start of the query.
            url = url.replace("[albumid]",      ""                                + albumId     ).
                      replace("[type]",         ""                                + type        ).
                      replace("[mac]",          StringUtils.toStringOrDefault(macAddress, ""      )   ).
                      replace("[deviceid]",     StringUtils.toStringOrDefault(deviceId,   ""      )   ).
                      replace("[model]",        StringUtils.toStringOrDefault(model,      ""      )   ).
                      replace("[manufacturer]", StringUtils.toStringOrDefault(brand,      ""      )   ).
                      replace("[version]",      StringUtils.toStringOrDefault(version,    ""      )   );

            // The response text is discarded; only sending the request matters here.
            HttpHelper.getText(url, null);
        } catch (Exception e) {
            // Any exception in the steps above, including one from getSystemService or the network
            // call, ends the report with only this stack trace.
            e.printStackTrace();
            return;
        }
    }
}
