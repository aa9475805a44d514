/*
 * Looks up an identifier provider class by reflection once, when this class is first initialized.
 * It keeps the instance and its getOAID method in static fields for other code to invoke.
 */
package app.oaid;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;

public abstract class OaidHelper {
    public static Method oaidMethod;
    public static Class providerClass;
    public static Object providerInstance;

    static {
        try {
            providerClass = Class.forName("com.android.id.impl.IdProviderImpl");
            providerInstance = providerClass.newInstance();
            // The getUDID, getVAID and getAAID lookups keep no result, but a missing getUDID
            // throws before oaidMethod is set. Any failure is only logged, so the fields can stay
            // null.
            providerClass.getMethod("getUDID", Context.class);
            oaidMethod = providerClass.getMethod("getOAID", Context.class);
            providerClass.getMethod("getVAID", Context.class);
            providerClass.getMethod("getAAID", Context.class);
        } catch (Exception e) {
            Log.e("IdentifierManager", "reflect exception!", e);
        }
    }
}
