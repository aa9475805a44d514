/*
 * Marker interface for binder-backed objects; adds nothing beyond IInterface's asBinder.
 */
package app.ipc;

import android.os.IInterface;

public interface RemoteInterface extends IInterface {

}
