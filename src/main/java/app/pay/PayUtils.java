/*
 * Static payment helpers: result string formatting, event recording into PayStatistics, cached
 * config and Wi-Fi lookups through TimedCache, and logging. recordEvent stores the value locally
 * before starting a background task. tryPrepareCache removes those stored records once a logger
 * accepts the same data.
 */
package app.pay;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import app.cache.CacheNameGenerator;
import biz.BizContext;
import app.config.AppConfig;
import app.log.AppLogger;
import app.refresh.ResultCodes;
import app.task.HeadImgCallable;
import device.info.DeviceInfoCallable;
import device.info.TimedCache;

public abstract class PayUtils {

  public static boolean sdkReady;
  public static String lastTag;

  /**
   * Resolves the code for 6001, then looks up its status and memo, and formats them with an empty
   * result part.
   */
  public static String getPayResultString() {
    int tResultCode = ResultCodes
        .resolveCode(6001);
    int tResultStatus = ResultCodes.statusOf(tResultCode);
    String tMemo = ResultCodes.memoOf(tResultCode);
    return formatResult(tResultStatus, tMemo, "");
  }

  public static String formatResult(int pResultStatus, String pMemo,
      String pResult) {
    StringBuilder sb = new StringBuilder();
    sb.append("resultStatus={").append(pResultStatus).append("};memo={")
        .append(pMemo).append("};result={").append(pResult).append("}");
    return sb.toString();
  }

  /**
   * A null context does nothing. An empty value is not stored, but the TaskRunnable thread is
   * still started with it.
   */
  public static synchronized void recordEvent(Context pContext, String pValue,
      String pTag) {

    if (pContext == null) {
      return;
    }

    if (!TextUtils.isEmpty(pValue)) {
      PayStatistics.addRecord(pContext, pValue, pTag);
    }

    new Thread(new com.ralrofen.beautyleg.TaskRunnable(pValue, pContext,
        11, false)).start();
  }

  /**
   * All three of context, plugin and value must be non-null. The value is converted by createEvent
   * before it is recorded, and the converted value may still be empty.
   */
  public static synchronized void recordPayEvent(Context pContext,
      DialogCancelListener eventPlugin, String pValue, String pTag) {
    if (pContext == null || eventPlugin == null || pValue == null) {
      return;
    }
    String eventValue = eventPlugin.createEvent(pValue);

    PayUtils.recordEvent(pContext, eventValue, pTag);
  }

  /**
   * True for read-write or read-only mounted storage, as long as the storage directory is
   * non-null.
   */
  public static boolean isExternalStorageAvailable() {
    String tState = Environment.getExternalStorageState();
    return (Environment.MEDIA_MOUNTED.equals(tState) || Environment.MEDIA_MOUNTED_READ_ONLY
            .equals(tState)) &&
        Environment.getExternalStorageDirectory() != null;
  }

  /**
   * Runs under the class lock. The logger variant (2 or 3) follows AppConfig.useAltLogger. When
   * prepare returns non-null, records whose value equals pRawData are removed from PayStatistics.
   * A null result or any throwable returns false and leaves the records in place.
   */
  public static boolean tryPrepareCache(Context pContext, String pRawData) {
    synchronized (PayUtils.class) {
      AppLogger aTarget = AppConfig.current().useAltLogger ?
          new AppLogger(2) : new AppLogger(3);
      try {
        if (aTarget.prepare(null, pContext, pRawData) == null) {
          return false;
        }
        PayStatistics
            .removeRecordsByValue(pContext, pRawData);
        return true;
      } catch (Throwable e) {
        PayUtils.logError(e);
        return false;
      }
    }
  }

  public static String fetchConfigCached(
          Context pContext,
          BizContext pCallback) {
    // Returns "" without touching the cache when caching is disabled in the current AppConfig.
    if (!AppConfig.current().cacheEnabled) {
      return "";
    }
    ConcurrentHashMap tCacheMap = TimedCache.sCache;
    String tResult = (String) TimedCache.getOrFetch(
            1,
            1L,
            TimeUnit.DAYS,
            new CacheNameGenerator(3),
            new DeviceInfoCallable(pContext == null ? null : pContext.getApplicationContext(), 1),
            true,
            200L,
            TimeUnit.MILLISECONDS,
            pCallback,
            true);
    return tResult;
  }

  public static String fetchConfigNetwork(
          Context pContext,
          BizContext pCallback) {
    ConcurrentHashMap tCacheMap = TimedCache.sCache;
    // Uses slot 3, a one-day duration, a HeadImgCallable fetcher and a 3-second duration. Unlike
    // fetchConfigCached, it does not check cacheEnabled.
    String tResult = (String) TimedCache.getOrFetch(
            3,
            1L,
            TimeUnit.DAYS,
            new CacheNameGenerator(5),
            new HeadImgCallable(pContext == null ? null : pContext.getApplicationContext(), pCallback),
            true,
            3L,
            TimeUnit.SECONDS,
            pCallback,
            false);
    return tResult;
  }

  public static WifiInfo fetchWifiInfo(
          Context pContext,
          BizContext pCallback) {
    ConcurrentHashMap tCacheMap = TimedCache.sCache;
    // Uses slot 5 with 10-second durations and a DeviceInfoCallable in mode 0. The result is cast
    // to WifiInfo.
    WifiInfo tResult = (WifiInfo) TimedCache.getOrFetch(
            5,
            10L,
            TimeUnit.SECONDS,
            new CacheNameGenerator(7),
            new DeviceInfoCallable(pContext == null ? null : pContext.getApplicationContext(), 0),
            false,
            10L,
            TimeUnit.SECONDS,
            pCallback,
            false);
    return tResult;
  }

  public static void logError(Throwable throwable) {
    logPrint(Log.ERROR, throwable, null);
  }

  /**
   * The message goes through String.format only when args are given, so a lone message keeps any
   * '%' literally. With a throwable, a null message becomes the throwable's message and the stack
   * trace follows on a new line. Example: logPrint(WARN, null, "'%s' used", "/x") logs "'/x' used"
   * with tag "d".
   */
  public static void logPrint(int priority, Throwable throwable, String message, Object... args) {
    if (args.length > 0) {
      message = String.format(message, args);
    }
    if (throwable != null) {
      if (message == null) {
        message = throwable.getMessage();
      }
      message = String.format("%1$s\n%2$s", message, Log.getStackTraceString(throwable));
    }
    Log.println(priority, "d", message);
  }
}
