package device;

import android.content.Context;
import android.text.TextUtils;

/**
 * Checks a stored device token before the payment helpers use it.
 */
public final class DeviceUtils {

    public static boolean isValid(Context context, String token) {
        return context != null && !TextUtils.isEmpty(token) && TextUtils.isGraphic(token);
    }
}
