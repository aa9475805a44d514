/*
 * Memoizes device lookups in a process-wide map keyed by an int, stamping each entry with
 * SystemClock.elapsedRealtime() when it is stored. getOrFetch first asks getFreshValue whether an
 * entry is within the allowed age, then checks that its type fits the generator's kind. On a miss
 * it runs the Callable, either inline or on the shared 16-thread pool with a timeout, and stores
 * the result through putCached. Any failure is logged and becomes a null return.
 */
package device.info;

import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Pair;

import logging.AppLogger;

import biz.BizContext;

import app.cache.CacheNameGenerator;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public abstract class TimedCache {
    /**
     * Shared by every getOrFetch call that has run set. Its 16 threads cap how many fetches run at
     * once through this path.
     */
    public static final ExecutorService executor = Executors.newFixedThreadPool(16);
    /**
     * Created lazily by putCached, so it is null until the first store, and getFreshValue checks
     * for null first.
     */
    public static ConcurrentHashMap<Integer, Pair<Long, Object>> sCache;

    public static Pair<Boolean, Object> getFreshValue(int key, TimeUnit unit, long duration) {
        Pair<Long, Object> pair;
        if (sCache != null && (pair = sCache.get(key)) != null) {
            Long l = (Long) pair.first;
            Object second = pair.second;
            // Age is compared in milliseconds with an inclusive bound. For example, duration 5
            // with unit SECONDS accepts entries up to 5000 ms old. A stored null still counts as a
            // hit.
            if (l != null && SystemClock.elapsedRealtime() - l <= TimeUnit.MILLISECONDS.convert(duration, unit)) {
                return new Pair<>(true, second);
            }
        }
        return new Pair<>(false, null);
    }

    /**
     * run selects the pool or the caller's thread, and timeout with timeunit applies only to the
     * pool path. With skipMainThread set, a miss on the main thread logs an event and returns null
     * without fetching or caching.
     */
    public static Object getOrFetch(int key, long duration, TimeUnit unit, CacheNameGenerator generator, Callable<?> callable,
                                    boolean run, long timeout, TimeUnit timeunit, BizContext bizContext, boolean skipMainThread) {
        try {
            Pair<Boolean, Object> freshValue = TimedCache.getFreshValue(key, unit, duration);
            boolean cacheHit = freshValue.first;
            boolean cachedTypeCorrect = false;
            if (cacheHit) {
                Object obj = freshValue.second;
                // The cached value is only used if it has the type expected for this kind
                switch (generator.kind) {
                    // Kinds 3, 5 and 6 expect a String, kind 4 expects a NetworkInfo, and every
                    // other kind expects a WifiInfo. A mismatch falls through to a fresh fetch.
                    case 3:
                        cachedTypeCorrect = obj instanceof String || obj == null;
                        break;
                    case 4:
                        cachedTypeCorrect = obj instanceof NetworkInfo || obj == null;
                        break;
                    case 5:
                        cachedTypeCorrect = obj instanceof String || obj == null;
                        break;
                    case 6:
                        cachedTypeCorrect = obj instanceof String || obj == null;
                        break;
                    default:
                        cachedTypeCorrect = obj instanceof WifiInfo || obj == null;
                        break;
                }
                if (cachedTypeCorrect) {
                    Objects.toString(freshValue.second);
                    return freshValue.second;
                }
            }
            Object result = null;
            if (skipMainThread && Thread.currentThread() == Looper.getMainLooper().getThread()) {
                AppLogger.logEvent(bizContext, "biz", "ch_get_main", "" + key);
            } else {
                if (run) {
                    // get blocks for at most the timeout. On expiry it throws TimeoutException,
                    // which the catch turns into a logged null, and nothing is cached.
                    result = executor.submit(callable).get(timeout, timeunit);
                } else {
                    result = callable.call();
                }
                // Null results are cached too, so a null is served as a hit until it ages out.
                putCached(key, result);
            }
            Objects.toString(result);
            return result;
        } catch (Throwable e) {
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            sw.toString();
            AppLogger.logException(bizContext, "biz", "ch_get_e|" + key, e);
            return null;
        }
    }

    /**
     * Synchronized on the class so the lazy creation of sCache happens only once. The timestamp
     * taken here is what getFreshValue later compares against.
     */
    public static synchronized void putCached(int key, Object value) {
        if (TimedCache.sCache == null) {
            sCache = new ConcurrentHashMap<>();
        }
        sCache.put(key, new Pair<>(SystemClock.elapsedRealtime(), value));
    }
}
