package identity;

import android.os.Build;

import app.supplier.IdSupplier;

import oaid.OaidClient;

/**
 * Picks, once, the OAID source of this device's maker: Huawei, Meizu, Nubia or Samsung; other
 * makers have none.
 */
public final class IdentifierHelper {
    public static IdSupplier provider;
    public static boolean initialized;

    public static synchronized void ensureInit() {
        if (initialized) {
            return;
        }
        initialized = true;
        String maker = String.valueOf(Build.MANUFACTURER).toUpperCase();
        if (maker.equals("HUAWEI") || maker.equals("HONOR")) {
            provider = new OaidClient(26);
        } else if (maker.equals("MEIZU")) {
            provider = new OaidClient(27);
        } else if (maker.equals("NUBIA")) {
            provider = new OaidClient(28);
        } else if (maker.equals("SAMSUNG")) {
            provider = new OaidClient(0);
        }
    }
}
