package app.provider;

import android.content.Context;
import android.database.Cursor;

import update.UpdateConfig;

/**
 * Two roles. Built from an UpdateConfig it is the update check: the activity that shows the
 * dialog, the check url, the app key, the download folder, the answer (dialogValues) and the http
 * manager (extra). As the shared instance it is the helper of the Meizu open id provider: whether
 * the provider exists, and the cached oaid in extra.
 */
public final class UpdateInfoHolder {
    public static UpdateInfoHolder instance;

    public Object activity;
    public String url;
    public String appKey;
    public Object downloadPath;
    public Object dialogValues;
    public Object extra;
    public Boolean supported;

    public UpdateInfoHolder() {
        this.extra = new ProviderCache("oaid");
    }

    public UpdateInfoHolder(UpdateConfig config) {
        this.activity = config.context;
        this.url = config.url;
        this.appKey = (String) config.appKey;
        this.downloadPath = config.targetPath;
        this.extra = config.httpManager;
    }

    public static synchronized UpdateInfoHolder getInstance() {
        if (instance == null) {
            instance = new UpdateInfoHolder();
        }
        return instance;
    }

    /**
     * Looks the provider up once and keeps the answer; force looks it up again.
     */
    public final boolean isSupported(Context context, boolean force) {
        if (this.supported == null || force) {
            this.supported = context.getPackageManager().resolveContentProvider("com.meizu.flyme.openidsdk", 0) != null;
        }
        return this.supported;
    }

    public final void reset(Context context) {
        this.supported = null;
    }

    /**
     * Reads the provider's first row: columns value, code and expired.
     */
    public static ProviderResult parseCursor(Cursor cursor) {
        ProviderResult result = new ProviderResult();
        if (cursor.moveToFirst()) {
            int index = cursor.getColumnIndex("value");
            if (index >= 0) {
                result.value = cursor.getString(index);
            }
            index = cursor.getColumnIndex("code");
            if (index >= 0) {
                result.code = cursor.getInt(index);
            }
            index = cursor.getColumnIndex("expired");
            if (index >= 0) {
                result.expiry = cursor.getLong(index);
            }
        }
        return result;
    }
}
