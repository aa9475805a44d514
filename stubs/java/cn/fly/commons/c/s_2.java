/*
 * Stands in for a MobTech commons helper (obfuscated name): registers a receiver of system
 * broadcasts on Android 13 and later, which requires the exported flag.
 */
package cn.fly.commons.c;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class s_2 {

    public static Intent m(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        return context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }
}
