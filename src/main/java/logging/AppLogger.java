/*
 * Each method writes one line to the Android log at info or error level.
 */
package logging;

import android.util.Log;

import biz.BizContext;

/**
 * The payment helpers' log: each entry goes to the Android log under the call's context.
 */
public final class AppLogger {

    /**
     * Unlike the other methods, this uses the caller's tag, not "AppLogger".
     */
    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void logError(BizContext context, String type, String code, String message) {
        Log.e("AppLogger", describe(context, type, code) + message);
    }

    public static void logEvent(BizContext context, String type, String code, String message) {
        Log.i("AppLogger", describe(context, type, code) + message);
    }

    public static void logException(BizContext context, String type, String code, Throwable throwable) {
        // Passing the throwable logs its stack trace after the prefix.
        Log.e("AppLogger", describe(context, type, code), throwable);
    }

    private static String describe(BizContext context, String type, String code) {
        // Example: a context tagged "pay" with type "net" and code "404" gives "pay net|404 "; a
        // null context gives "net|404 ".
        return (context != null ? context.tag + " " : "") + type + "|" + code + " ";
    }
}
