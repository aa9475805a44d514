/*
 * Stands in for Alibaba's UTDID SDK: a random device id made once and kept in the app's
 * preferences, so it stays the same for this install.
 */
package com.ta.utdid2.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.ByteBuffer;
import java.util.UUID;

public class UTDevice {

    public static synchronized String getUtdid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("utdid", Context.MODE_PRIVATE);
        String utdid = prefs.getString("utdid", null);
        if (utdid == null) {
            // 18 bytes give the 24 Base64 characters of a UTDID.
            UUID uuid = UUID.randomUUID();
            byte[] bytes = ByteBuffer.allocate(18).putLong(uuid.getMostSignificantBits())
                    .putLong(uuid.getLeastSignificantBits()).array();
            utdid = Base64.encodeToString(bytes, Base64.NO_WRAP);
            prefs.edit().putString("utdid", utdid).apply();
        }
        return utdid;
    }
}
