/*
 * Abstract Binder base for RemoteInterface implementations; it adds only the defaultCode constant
 * of 0.
 */
package app.ipc;

import android.os.Binder;

public abstract class RemoteStub extends Binder implements RemoteInterface {

    public static final int defaultCode = 0;

}
