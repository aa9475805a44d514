package app.alipay;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values the payment helpers keep in a preferences file (the default one when name is null).
 */
public final class AlipayStore {

    public static String getValue(Context context, String name, String key, String defaultValue) {
        return preferences(context, name).getString(key, defaultValue);
    }

    public static void putValue(Context context, String name, String key, String value) {
        preferences(context, name).edit().putString(key, value).apply();
    }

    private static SharedPreferences preferences(Context context, String name) {
        return context.getSharedPreferences(name != null ? name : "alipay_sdk_prefs", Context.MODE_PRIVATE);
    }
}
