/*
 * Client end of a binder call: getOaid writes the interface token, sends transaction 1 to the
 * remote binder and reads one string from the reply.
 */
package app.samsung;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Calls Samsung's device id service through its binder (transaction 1 answers the OAID).
 */
public final class DeviceIdServiceProxy implements IDeviceIdService {
    public final IBinder remote;

    public DeviceIdServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    @Override
    public String getOaid() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
            this.remote.transact(1, data, reply, 0);
            // Rethrows any exception the service wrote into the reply before the string is read;
            // the finally block recycles both parcels either way.
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
