/*
 * Wraps an IBinder so it can stand as a RemoteInterface, returning that same binder from asBinder.
 */
package app.ipc;

import android.os.IBinder;

public final class RemoteProxy implements RemoteInterface {
    public final IBinder binder;

    public RemoteProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }

}
