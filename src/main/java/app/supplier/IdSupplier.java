package app.supplier;

import android.content.Context;

/**
 * Gives the device's open advertising id (OAID), or null.
 */
public interface IdSupplier {
    String getIdentifier(Context context);
}
