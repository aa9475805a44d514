package device;

import android.content.Context;

import app.ui.TaggedWrapper;

/**
 * The device tokens kept by the payment helpers, in insertion order: a JSON array of [key, value]
 * pairs in the app's preferences.
 */
public final class DeviceStore {

    public static TaggedWrapper load(Context context) {
        return new TaggedWrapper(context.getSharedPreferences("device_store", Context.MODE_PRIVATE)
                .getString("tokens", "[]"));
    }
}
