/*
 * Static storage helpers. They write string maps into private preferences, lazily build one shared
 * CacheNameGenerator backed by a GatewayHandler singleton, and choose a disk cache directory. The
 * directory is tried from external app cache to internal cache to a fixed path, stopping at the
 * first that is available.
 */
package app.pay;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Set;

import app.cache.CacheNameGenerator;
import app.gateway.GatewayHandler;
import imageloader.ImageLoaderInstance;

public abstract class CacheUtils {
  public static ImageLoaderInstance prefsStore;

  /**
   * Writes each entry into the private preferences file named pKey. Every key and value must be a
   * String, or the casts throw. commit() writes synchronously, so the call blocks until the data
   * is stored.
   */
  public static void saveStringMap(Context pContext, String pKey,
      HashMap pMap) {
    SharedPreferences tPreferences = pContext.getSharedPreferences(pKey,
        Context.MODE_PRIVATE);
    SharedPreferences.Editor tEditor = tPreferences.edit();
    if (tEditor != null) {
      for (String itemKey : (Set<String>) pMap.keySet()) {
        tEditor.putString(itemKey, (String) pMap.get(itemKey));
      }
      tEditor.commit();
    }
  }

  /**
   * Returns null for a null context. Otherwise the first call creates the GatewayHandler singleton
   * under its class lock, hands it to CacheNameGenerator and builds the helper. Later calls return
   * that stored helper and ignore ctx and dir.
   */
  public static CacheNameGenerator getStorageHelper(Context ctx, String dir) {
    if (ctx == null) {
      return null;
    }
    if (CacheNameGenerator.helper == null) {
      GatewayHandler gatewayHandler;
      synchronized (GatewayHandler.class) {
        if (GatewayHandler.instance == null) {
          GatewayHandler.instance = new GatewayHandler(ctx, dir);
        }
        gatewayHandler = GatewayHandler.instance;
      }
      CacheNameGenerator.gatewayHandler = gatewayHandler;
      CacheNameGenerator.helper = new CacheNameGenerator(11);
    }
    return CacheNameGenerator.helper;
  }


  public static File getDiskCacheDir(Context context, boolean preferExternal) {
    String extStorageState;

    try {
      // Failures while reading the storage state become an empty state, which then counts as not
      // mounted.
      extStorageState = Environment.getExternalStorageState();
    } catch (NullPointerException e) {
      extStorageState = "";
    } catch (IncompatibleClassChangeError e) {
      extStorageState = "";
    }
    File appCacheDir = null;
    if (preferExternal && Environment.MEDIA_MOUNTED.equals(extStorageState) &&
        context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
      appCacheDir = getExternalCacheDir(context);
    }
    if (appCacheDir == null) {
      appCacheDir = context.getCacheDir();
    }
    if (appCacheDir == null) {
      // Last resort when getCacheDir() returns null: a path built from the package name, with a
      // warning logged.
      String cacheDirPath = "/data/data/" + context.getPackageName() + "/cache/";
      PayUtils.logPrint(Log.WARN, null, "Can't define system cache directory! '%s' will be used.", cacheDirPath);
      appCacheDir = new File(cacheDirPath);
    }
    return appCacheDir;
  }

  /**
   * Builds <external storage>/Android/data/<package>/cache and creates it with an empty .nomedia
   * file if it is missing. It returns null only when mkdirs fails, so getDiskCacheDir falls back
   * to internal storage. A failure to create .nomedia is only logged.
   */
  private static File getExternalCacheDir(Context context) {

    File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
    File appCacheDir = new File(new File(dataDir, context.getPackageName()), "cache");
    if (!appCacheDir.exists()) {
      if (appCacheDir.mkdirs()) {
        try {
          new File(appCacheDir, ".nomedia").createNewFile();
        } catch (IOException e) {
          PayUtils.logPrint(Log.INFO, null, "Can't create \".nomedia\" file in application external cache directory");
        }
      } else {
        PayUtils.logPrint(Log.WARN, null, "Unable to create external cache directory");
        return null;
      }
    }
    return appCacheDir;
  }
}
