/*
 * Stands in for the Getui push SDK's PushService, which the app subclasses and declares; with no
 * push service here it binds nothing.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
