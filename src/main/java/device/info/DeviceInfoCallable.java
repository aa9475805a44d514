/*
 * Callable whose kind code selects a device lookup. Kind 0 returns the current Wi-Fi connection
 * info, kind 1 returns an identifier from IdentifierHelper's provider, and any other kind returns
 * the active network info from ConnectivityManager. Kind 1 refuses to run on the main thread and
 * holds the IdentifierHelper class lock while it works.
 */
package device.info;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Looper;

import identity.IdentifierHelper;
import app.supplier.IdSupplier;

import java.util.concurrent.Callable;

public final class DeviceInfoCallable implements Callable {
    public final int kind;
    public final Context context;

    public DeviceInfoCallable(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        String apdid = null;
        switch (kind) {
            case 0:
                return ((WifiManager) context.getApplicationContext().getSystemService("wifi")).getConnectionInfo();
            case 1:
                Context context = this.context;
                // Holding the class lock makes concurrent kind-1 calls reach the provider one at a
                // time. A null context or a call on the main looper throws instead of returning.
                synchronized (IdentifierHelper.class) {
                    if (context == null) {
                        throw new RuntimeException("Context is null");
                    } else if (Looper.myLooper() == Looper.getMainLooper()) {
                        throw new IllegalStateException("Cannot be called from the main thread");
                    } else {
                        // ensureInit runs before provider is read. If provider is still null, or
                        // getIdentifier throws, the call returns null rather than failing.
                        IdentifierHelper.ensureInit();
                        IdSupplier provider = IdentifierHelper.provider;
                        if (provider != null) {
                            try {
                                apdid = provider.getIdentifier(context);
                            } catch (Exception e) {
                            }
                        }
                        return apdid;
                    }
                }
            default:
                return ((ConnectivityManager) this.context.getApplicationContext().getSystemService("connectivity"))
                        .getActiveNetworkInfo();
        }
    }
}
