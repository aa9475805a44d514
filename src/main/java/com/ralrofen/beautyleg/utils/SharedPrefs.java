/*
 * Reads and writes app settings in two kinds of store. The default shared preferences hold user
 * settings such as the download directory, thread count, storage path and device id. Named private
 * preference files hold per-gallery page counts, per-image offline state and boolean flags.
 * Per-item keys join a string resource, an underscore and an id, so a setter and its matching
 * getter or clear method must build the key the same way to reach the same entry. Writes use
 * commit, which returns only after the change is stored, except the device id, which uses apply.
 */
package com.ralrofen.beautyleg.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.text.CommonUtils;

import com.ralrofen.beautyleg.BLApplication;
import com.ralrofen.beautyleg.OfflineImageDetailActivity;
import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.service.DownloadService;

import java.util.UUID;

public abstract class SharedPrefs {
    /**
     * Removes the count saved by setPageCount for this gallery, so a later getPageCount returns 0.
     */
    public static void clearPageCount(Context context, long galleryId) {
        String key = context.getString(R.string.gallery) + "_" + galleryId;
        SharedPrefs.removePreference(context, context.getString(R.string.page_count_preference_name), key);
    }

    public static void clearOfflineImageState(OfflineImageDetailActivity context, String origin) {
        String key = CommonUtils.joinThree(context.getString(R.string.offline), "_", origin);
        SharedPrefs.removePreference(context, context.getString(R.string.offline_image_detail_state_preference), key);
    }

    /**
     * The key is the gallery resource string, an underscore and the id, so for id 42 it ends in
     * "_42". Returns 0 when no count was stored.
     */
    public static int getPageCount(Context context, long galleryId) {
        String key = context.getString(R.string.gallery) + "_" + galleryId;
        return context.getSharedPreferences(context.getString(R.string.page_count_preference_name), Context.MODE_PRIVATE).getInt(key, 0);
    }

    // The default value depends on the debug flag resource.
    public static boolean readFlagWithDefault(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Only the exact string "true" selects the true default, so any other resource value,
        // including "TRUE", gives false. A stored setting, when present, overrides either default.
        if (context.getString(R.string.debug_flag).equals("true"))
            return preferences.getBoolean(context.getString(R.string.use_auto_cache_key), true);
        else
            return preferences.getBoolean(context.getString(R.string.use_auto_cache_key), false);
    }

    public static String getDownloadDirectory(Context context) {
        // The default is the external storage path with "/beautyleg/" appended. A value saved
        // under the rel_directory key replaces the whole path.
        String storagePath = CommonUtils.concatPair(StringUtils.getExternalStoragePath(context), "/beautyleg/");
        return getPreferenceString(context, context.getString(R.string.rel_directory), storagePath);
    }

    public static int getDownloadThreadCount(DownloadService context) {
        // The count is stored as a string, so it is parsed here. The number 2 serves both as the
        // stored default and as the fallback passed to parseIntOrDefault.
        return StringUtils.parseIntOrDefault(2, PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.download_thread_count), "2"));
    }

    public static boolean isAutoCheckEnabled(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Update checks count as on when the check_updates key was never saved.
        return preferences.getBoolean(context.getString(R.string.check_updates), true);
    }

    public static boolean isFlagEnabled(final ContextWrapper context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Reads the test_mode setting, which is off unless saved as true.
        return preferences.getBoolean(context.getString(R.string.test_mode), false);
    }

    public static String getPreferenceString(Context context, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }

    public static boolean getPreferenceBoolean(Context context, String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }

    /** Whether videos open in the PL player rather than the platform player; no setting turns it on. */
    public static boolean useSoftDecoder(Context context) {
        return getPreferenceBoolean(context, "use_soft_decoder", false);
    }

    public static String getStoragePath(ContextWrapper context) {
        String path = StringUtils.getExternalStoragePath(context);
        return getPreferenceString(context, context.getString(R.string.storage_path), path);
    }

    /**
     * Looks in the named private file, not in the default preferences, and a missing key reads as
     * false. It pairs with setSharedFlagTrue.
     */
    public static boolean getSharedFlag(Context context, String preferenceName, String key) {
        return context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void removePreference(Context context, String preferenceName, String key) {
        SharedPreferences preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        // commit writes synchronously, so a read made right after this call no longer sees the
        // key.
        editor.commit();
    }

    public static void setPageCount(int pageCount, long galleryId, final Context context) {
        // This key must match the one built in getPageCount and clearPageCount, or the count lands
        // in an entry they never read.
        String key = context.getString(R.string.gallery) + "_" + galleryId;
        final SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.page_count_preference_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, pageCount);
        editor.commit();
    }

    public static void setOfflineImageState(OfflineImageDetailActivity context, String origin, int state) {
        // Builds the same key as clearOfflineImageState, so clearing removes exactly the state
        // saved here.
        String key = CommonUtils.joinThree(context.getString(R.string.offline), "_", origin);
        final SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.offline_image_detail_state_preference), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, state);
        editor.commit();
    }

    public static void putPreferenceString(Context context, String key, String val) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, val);
        editor.commit();
    }

    public static void putPreferenceBoolean(Context context, String key, boolean val) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, val);
        editor.commit();
    }

    /**
     * Only ever writes true. A flag goes away only by removing its key through removePreference.
     */
    public static void setSharedFlagTrue(final Context context, final String preferenceName, final String flagName) {
        SharedPreferences preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(flagName, true);
        editor.commit();
    }

    // Stores a random device id once, if none is saved yet.
    public static void ensureDeviceId(BLApplication context) {
        try {
            final String key = context.getString(R.string.pref_device_id);
            final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            // The empty-string default makes a missing id and a stored empty id both count as
            // absent, so either case gets a new id.
            final String data = preferences.getString(key, "");
            if (StringUtils.isEmpty(data)) {
                final String newId = UUID.randomUUID().toString();
                final SharedPreferences freshPrefs = PreferenceManager.getDefaultSharedPreferences(context);
                final SharedPreferences.Editor editor = freshPrefs.edit();
                editor.putString(key, newId);
                // Unlike the other setters, which commit, apply writes to disk in the background.
                // Reads through the preferences object see the new id at once.
                editor.apply();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
