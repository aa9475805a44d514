/*
 * Small static helpers: a persistent counter in AlipayStore, a fixed-length key derived from the
 * package name, a mount check for a storage path, and a MediaStore Uri test.
 */
package app.pay;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.storage.StorageManager;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.ralrofen.beautyleg.PreferenceSettingActivity;

import java.lang.reflect.Method;

import app.alipay.AlipayStore;
import oaid.OaidClient;

public abstract class StorageUtils {

  public static volatile String cachedKey = null;
  public static volatile String cachedValue = null;

  /**
   * Missing or unparsable stored values start the count at 0, so the first call returns 1. A
   * failed write is ignored and the incremented value is still returned. The class lock serialises
   * concurrent callers.
   */
  public static synchronized long incrementCounter(Context pContext, String counterKey) {
    long nextCount = 0L;
    try {
      String valueString = AlipayStore.getValue(pContext, null, counterKey, null);
      if (!TextUtils.isEmpty(valueString)) {
        nextCount = Long.parseLong(valueString);
      }
    } catch (Throwable ignored) {
    }
    nextCount++;
    try {
      AlipayStore.putValue(pContext, null, counterKey, Long.toString(nextCount));
    } catch (Throwable ignored) {
    }
    return nextCount;
  }

  /**
   * Pads the package name with zeros, then keeps exactly 24 characters. Example: "com.a.b" (7
   * chars) gains 17 zeros, while a name longer than 24 chars is cut to its first 24.
   */
  public static String getPackageKey() {
    String pkgName = "";
    try {
      pkgName = OaidClient.appContext.getApplicationContext().getPackageName();
    } catch (Throwable e) {
      PayUtils.logError(e);
    }
    String paddedName = pkgName + "0000000000000000000000000000";
    return paddedName.substring(0, 24);
  }

  /**
   * Calls StorageManager.getVolumeState through reflection. A null path, a missing method or any
   * invocation error returns false, and errors print a stack trace.
   */
  public static boolean isVolumeMounted(PreferenceSettingActivity context, String path) {
    if (path == null) {
      return false;
    }
    StorageManager sm = (StorageManager) context.getSystemService(context.STORAGE_SERVICE);
    try {
      Method method = sm.getClass().getMethod("getVolumeState", String.class);
      String state = (String) method.invoke(sm, path);
      if (android.os.Environment.MEDIA_MOUNTED.equals(state)) {
        return true;
      } else {
        return false;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  public static boolean isMediaStoreUri(Uri uri) {
    return uri != null && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())
        && MediaStore.AUTHORITY.equals(uri.getAuthority());
  }
}
