/*
 * Keeps a small key/value record store in AlipayStore under one key, serialized through
 * TaggedWrapper. Records are loaded, changed and saved again inside synchronized methods, so each
 * change is a full load-modify-save on the class lock. The file also holds a pull-to-refresh
 * over-scroll routine, a config file removal helper, a quiet close helper and a launcher for the
 * SMS register page.
 */
package app.pay;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.alipay.AlipayStore;
import app.result.ResultCallback;
import app.refresh.OverscrollHandler;
import app.ui.TaggedWrapper;
import app.user.listeners.PhoneSelectListener;
import app.user.listeners.SmsEventHandler;
import ui.image.ViewOrientation;

import cn.smssdk.gui.RegisterPage;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ralrofen.beautyleg.base.activity.BaseActivity;
import com.mob.MobSDK;

import java.io.Closeable;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public abstract class PayStatistics {

  /**
   * Any empty value or failure yields a fresh TaggedWrapper(26) instead of null, so callers can
   * cast its value straight to a LinkedHashMap.
   */
  public static synchronized TaggedWrapper loadStatisticRecord(
      Context pContext) {
    try {
      String tValue = AlipayStore
          .getValue(pContext, null, "alipay_cashier_statistic_record", null);
      if (TextUtils.isEmpty(tValue)) {
        return new TaggedWrapper(26);
      }
      return new TaggedWrapper(tValue);
    } catch (Throwable e) {
      PayUtils.logError(e);
    }
    return new TaggedWrapper(26);
  }

  /**
   * Always clears the system property pKey first. If ResultCallback.checkKey("") is false, it
   * returns "" without touching files. Otherwise it returns "" once <external>/.SystemConfig/pKey
   * existed and delete() was called, whatever delete() reported. It returns null when storage is
   * unavailable, the file is absent or an exception occurs.
   */
  public static String deleteConfigFile(String pKey) {
    try {
      System.clearProperty(pKey);
    } catch (Throwable e) {
    }
    String tResult = "";
    if (ResultCallback.checkKey("")) {
      String tFilePath =
          ".SystemConfig" + File.separator + pKey;
      try {
        if (PayUtils.isExternalStorageAvailable()) {
          String tStorageDir =
              Environment.getExternalStorageDirectory()
                  .getAbsolutePath();
          File tSystemFile = new File(tStorageDir, tFilePath);
          if (tSystemFile.exists()) {
            tSystemFile.delete();

            return tResult;
          }
        }
      } catch (Exception e) {
      }
      tResult = null;
    }
    return tResult;
  }

  /**
   * Saves the whole record as one JSON string, replacing the stored value. Errors are logged, not
   * thrown.
   */
  public static synchronized void saveStatisticRecord(Context pContext,
      TaggedWrapper pRecord) {
    try {
      AlipayStore
          .putValue(pContext, null, "alipay_cashier_statistic_record",
              pRecord.toJsonString());
    } catch (Throwable e) {
      PayUtils.logError(e);
    }
  }

  /**
   * A null context or empty value does nothing. The matching keys are collected first and removed
   * afterwards, because removing entries while iterating entrySet would throw
   * ConcurrentModificationException.
   */
  public static synchronized void removeRecordsByValue(Context pContext,
      String pValue) {
    if (pContext == null || TextUtils.isEmpty(pValue)) {
      return;
    }
    TaggedWrapper record = loadStatisticRecord(pContext);
    if (((LinkedHashMap) record.value).isEmpty()) {
      return;
    }
    try {
      ArrayList resultList = new ArrayList();
      for (Map.Entry item : (Set<Map.Entry>) ((LinkedHashMap) record.value).entrySet()) {
        if (pValue.equals(item.getValue())) {
          resultList.add(item.getKey());
        }
      }
      for (Object item : resultList) {
        String key = (String) item;
        ((LinkedHashMap) record.value).remove(key);
      }
      PayStatistics.saveStatisticRecord(pContext, record);
      resultList.size();
    } catch (Throwable e) {
      // On any failure a fresh TaggedWrapper(26) is saved, which discards every stored record, not
      // just the matching ones.
      PayUtils.logError(e);
      ((LinkedHashMap) record.value).size();
      PayStatistics
          .saveStatisticRecord(pContext, new TaggedWrapper(26));
    }
  }

  /**
   * An empty key becomes a random UUID, so such values never overwrite one another. The size check
   * runs before the put. At 20 entries the put makes 21; at 21 the map is cleared and the new
   * entry becomes the only one. Reusing an existing key replaces its value without growing the
   * map.
   */
  public static synchronized void addRecord(Context pContext,
      String pValue, String pKey) {
    if (pContext == null || TextUtils.isEmpty(pValue)) {
      return;
    }
    if (TextUtils.isEmpty(pKey)) {
      pKey = UUID.randomUUID().toString();
    }
    TaggedWrapper record = loadStatisticRecord(pContext);
    if (((LinkedHashMap) record.value).size() > 20) {
      ((LinkedHashMap) record.value).clear();
    }
    ((LinkedHashMap) record.value).put(pKey, pValue);
    saveStatisticRecord(pContext, record);
  }

  /**
   * Closes the resource if present and ignores any exception from close().
   */
  public static void closeQuietly(Closeable pCloseable) {
    if (pCloseable != null) {
      try {
        pCloseable.close();
      } catch (Exception e) {
      }
    }
  }


  /**
   * Chooses the scroll axis, then reacts when a non-touch, non-zero scroll goes past either end by
   * more than fuzzyThreshold. In that case it calls base.v(6) if currentScroll is 0, then passes
   * the scaled overshoot to base.u(int). A non-touch scroll that ends within fuzzyThreshold of an
   * edge calls base.v(1), as does a touch event while base.u equals 6.
   */
  public static void overScroll(
      final PullToRefreshBase base,
      final int deltaX,
      final int scrollX,
      final int deltaY,
      final int scrollY,
      final int scrollRange,
      final int fuzzyThreshold,
      final float scaleFactor,
      final boolean isTouchEvent) {

    final int currentScroll, scrollDelta, newScrollValue;
    // orientation 1 scrolls horizontally, anything else vertically
    if (ViewOrientation.orientationOf(base.e()) != 1) {
      scrollDelta = deltaY;
      newScrollValue = deltaY + scrollY;
      currentScroll = base.getScrollY();
    } else {
      scrollDelta = deltaX;
      newScrollValue = deltaX + scrollX;
      currentScroll = base.getScrollX();
    }

    if (base.n && base.i.getOverScrollMode() != View.OVER_SCROLL_NEVER
        && !base.k()) {
      final OverscrollHandler handler =
          base.g;
      if (handler.canOverScroll() && !isTouchEvent && scrollDelta != 0) {

        Log.d(
            "OverscrollHelper",
            "OverScroll. DeltaX: " + deltaX + ", ScrollX: "
                + scrollX + ", DeltaY: " + deltaY
                + ", ScrollY: " + scrollY + ", NewY: "
                + newScrollValue + ", ScrollRange: "
                + scrollRange + ", CurrentScroll: "
                + currentScroll);


        // Start edge. Example: threshold 0, scale 1.0, scrollY 0, deltaY -30 and currentScroll 0
        // give newScrollValue -30. That calls base.v(6), then base.u(-30).
        if (newScrollValue < (0 - fuzzyThreshold)) {

          if (handler.canOverScrollStart()) {
            if (currentScroll == 0) {
              base.v(6);
            }
            float baseScale = (float) (newScrollValue + currentScroll) * scaleFactor;
            base.u((int) baseScale);
          }
        } else if (newScrollValue > (scrollRange + fuzzyThreshold)) {

          if (handler.canOverScrollEnd()) {
            if (currentScroll == 0) {
              base.v(6);
            }
            float baseScale = (float) (newScrollValue + currentScroll - scrollRange) * scaleFactor;
            base.u((int) baseScale);
          }
        } else if (Math.abs(newScrollValue) <= fuzzyThreshold
            || Math.abs(newScrollValue - scrollRange) <= fuzzyThreshold) {


          base.v(1);
        }
      } else if (isTouchEvent
          && 6 == base.u) {
        base.v(1);
      }
    }
  }

  /**
   * Same as overScroll with no fuzzy threshold and a scale factor of 1.0.
   */
  public static void overScrollByDefault(
      PullToRefreshBase base,
      int deltaX,
      int scrollX,
      int deltaY,
      int scrollY,
      int scrollRange,
      boolean isTouchEvent) {
    overScroll(
        base,
        deltaX,
        scrollX,
        deltaY,
        scrollY,
        scrollRange,
        0,
        1.0f,
        isTouchEvent
    );
  }

  /**
   * Does nothing for a null activity. The policy grant is submitted to MobSDK before the page is
   * built, and failures there and in setTempCode are ignored. Registration results reach the
   * listener through an SmsEventHandler.
   */
  public static void showRegisterPage(BaseActivity ctx, PhoneSelectListener listener) {
    if (ctx != null) {
      try {
        MobSDK.submitPolicyGrantResult(true, null);
      } catch (Throwable t) {
      }
      RegisterPage registerPage = new RegisterPage();
      try {
        registerPage.setTempCode(null);
      } catch (Throwable t) {
      }

      registerPage.setRegisterCallback(new SmsEventHandler(listener));
      registerPage.show(ctx);
    }
  }
}
