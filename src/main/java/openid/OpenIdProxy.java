package openid;

import android.os.IBinder;

/**
 * Calls the OPPO open id service through its binder.
 */
public final class OpenIdProxy implements OpenIdService {
    public final IBinder remote;

    public OpenIdProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }
}
