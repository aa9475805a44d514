package app.samsung;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The remote interface of Samsung's device id service.
 */
public interface IDeviceIdService extends IInterface {
    String getOaid() throws RemoteException;
}
