/*
 * Builds the settings screen from the preference XML and fills each checkbox from stored values
 * before showing it. The download-location list is assembled at runtime. Volume paths come from
 * StorageManager through reflection, with the first treated as phone storage and the second as an
 * SD card. Mounted volumes become entries that show their free space, and the entry matching the
 * saved path is preselected. onActivityResult re-syncs the gesture lock box from the stored
 * gesture code, while the change and click behaviour lives in the separate listener objects
 * attached in onCreate.
 */
package com.ralrofen.beautyleg;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.storage.StorageManager;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog.ClickHandler;
import app.pay.StorageUtils;
import app.storage.StorageInfo;
import com.ralrofen.beautyleg.utils.SharedPrefs;
import com.ralrofen.beautyleg.utils.StringUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class PreferenceSettingActivity extends PreferenceActivity implements
		Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener,
		SharedPreferences.OnSharedPreferenceChangeListener {
	static final public int DEFAULT_INDEX = 0;
	public final ArrayList<String> storagePaths = new ArrayList<String>();
	public final ArrayList<String> displayNames = new ArrayList<String>();
	public final PreferenceSettingActivity activity = this;

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The box is checked only when a gesture code is stored and non-blank; a null, empty or
		// whitespace-only code unchecks it.
		CheckBoxPreference chkGestureLock = (CheckBoxPreference) findPreference(activity
				.getString(R.string.setting_key_flag_gesture_lock));
		String code = SharedPrefs.getPreferenceString(activity,
				activity.getString(R.string.setting_key_gesture_pwd), null);
		if (code == null || code.trim().length() == 0) {
			chkGestureLock.setChecked(false);
		} else {
			chkGestureLock.setChecked(true);
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		addPreferencesFromResource(R.xml.pref_settings);
		StringUtils.applyDefaultWindowInsets(activity);
		// The shared header is reused with the logo and pointer images hidden and the move image
		// shown and wired to ClickHandler action 13.
		ImageView headlogo = (ImageView) findViewById(R.id.logo);
		if (headlogo != null) {
			headlogo.setVisibility(View.GONE);
		}
		ImageView btnFind = (ImageView) findViewById(R.id.pointer);
		if (btnFind != null) {
			btnFind.setVisibility(View.GONE);
		}
		ImageView back = (ImageView) findViewById(R.id.move);
		if (back != null) {
			back.setVisibility(View.VISIBLE);
			back.setOnClickListener(new ClickHandler(13, this));
		}
		TextView title = (TextView) findViewById(R.id.title);
		if (title != null) {
			title.setText("设置");
		}
		CheckBoxPreference listImage = (CheckBoxPreference) findPreference(this
				.getString(R.string.setting_key_show_cover));
		if (listImage != null) {
			Context context = this.getApplication();
			SharedPreferences setting = PreferenceManager
					.getDefaultSharedPreferences(context);
			// Cover display defaults to on when never set; of the boxes read from the default
			// shared preferences, only this one gets a change listener.
			listImage.setChecked(setting.getBoolean(
					context.getString(R.string.setting_key_show_cover), true));
			listImage
					.setOnPreferenceChangeListener(new PreferenceChangeListener(
							this));
		}
		CheckBoxPreference wifiImage = (CheckBoxPreference) findPreference(this
				.getString(R.string.setting_key_wifi_cover));
		if (wifiImage != null) {
			Context context = this.getApplication();
			SharedPreferences setting = PreferenceManager
					.getDefaultSharedPreferences(context);
			wifiImage.setChecked(setting.getBoolean(
					context.getString(R.string.setting_key_wifi_cover), true));
		}

		CheckBoxPreference checkVersion = (CheckBoxPreference) findPreference(this
				.getString(R.string.setting_key_auto_check));
		if (checkVersion != null) {
			Application application = this.getApplication();
			checkVersion.setChecked(SharedPrefs.isAutoCheckEnabled(application));
		}

		CheckBoxPreference chkGestureLock = (CheckBoxPreference) findPreference(activity
				.getString(R.string.setting_key_flag_gesture_lock));

		// Same rule as in onActivityResult: the box is checked only for a non-blank stored code.
		String code = SharedPrefs.getPreferenceString(activity,
				activity.getString(R.string.setting_key_gesture_pwd), null);
		if (code == null || code.trim().length() == 0) {
			chkGestureLock.setChecked(false);
		} else {
			chkGestureLock.setChecked(true);
		}

		if (chkGestureLock != null) {
			chkGestureLock
					.setOnPreferenceClickListener(new GestureLockPreferenceListener(
							this));
		}
		CheckBoxPreference flag = (CheckBoxPreference) findPreference(activity
				.getString(R.string.setting_key_flag_hide_image));

		if (flag != null) {
			flag.setChecked(SharedPrefs.isFlagEnabled(activity.getApplication()));
		}

		CheckBoxPreference darkMode = (CheckBoxPreference) findPreference(this
				.getString(R.string.setting_key_night_mode));
		if (darkMode != null) {
			Context context = this.getApplication();
			SharedPreferences setting = PreferenceManager
					.getDefaultSharedPreferences(context);
			// Night mode defaults to off, unlike the two cover options, which default to on.
			darkMode.setChecked(setting.getBoolean(
					context.getString(R.string.setting_key_night_mode), false));
		}

		final HashMap<String, StorageInfo> storages = new HashMap<String, StorageInfo>();

		String[] sss = null;
		try {
			// 通过反射获取所有存储卷路径
			StorageManager mStorageManager = (StorageManager) activity
					.getSystemService(STORAGE_SERVICE);
			// getVolumePaths is looked up by reflection; any failure, including its absence,
			// leaves sss null, so no storage entries are built and the list below ends up empty.
			Method getVolumePaths = mStorageManager.getClass().getMethod(
					"getVolumePaths", null);
			sss = (String[]) getVolumePaths.invoke(mStorageManager, null);

		} catch (Exception e) {
			e.printStackTrace();
			sss = null;
		}
		String path;
		if (sss != null && sss.length > 0) {
			path = sss[0];
			StorageInfo nestInfo = new StorageInfo();
			nestInfo.path = (path);
			nestInfo.mounted = (StorageUtils.isVolumeMounted(activity, nestInfo.path));
			// Only the first two volume paths are used; any further ones are ignored.
			storages.put("internal", nestInfo);
			if (sss.length >= 2) {
				path = sss[1];
				StorageInfo externalInfo = new StorageInfo();
				externalInfo.path = (path);
				externalInfo.mounted = (StorageUtils.isVolumeMounted(activity,
						externalInfo.path));
				storages.put("external", externalInfo);
			}
		}
		String sdcardAvailSize = "";
		// HashMap iteration order is unspecified, so internal storage is inserted at index 0 and
		// external storage is appended, which keeps phone storage first whichever key comes out
		// first.
		Iterator<String> it = storages.keySet().iterator();
		while (it.hasNext()) {
			String mount_point = (String) it.next();
			if (storages.get(mount_point).mounted) {

				if (mount_point.equals("internal")) {
					storagePaths.add(0, storages.get(mount_point).path);
				} else if (mount_point.equals("external")) {

					// For the SD card, the stored path is this app's files directory on the second
					// volume, not the raw volume path; if fewer than two such directories exist,
					// the card is left out even though it is mounted.
					File[] mFilesDirs = activity.getExternalFilesDirs(null);
					if (mFilesDirs != null && mFilesDirs.length > 1) {
						storagePaths.add(mFilesDirs[1].getAbsolutePath());
						sdcardAvailSize = StringUtils.getAvailableSizeText(mFilesDirs[1]
								.getAbsolutePath());
					}
				}
			}
		}
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(activity);
		StringUtils.parseIntOrDefault(
				0,
				sp.getString(activity.getString(R.string.setting_key_download_path),
						"0"));
		// displayNames is filled in the same order as storagePaths, so index i of both lists
		// describes the same location.
		if (storagePaths.size() == 1) {
			displayNames.add("手机存储" + "(可用:" + StringUtils.getAvailableSizeText(storagePaths.get(0)) + ")");
		} else if (storagePaths.size() > 1) {
			displayNames.add("手机存储" + "(可用:" + StringUtils.getAvailableSizeText(storagePaths.get(0)) + ")");
			displayNames.add("SD卡存储" + "(可用:" + sdcardAvailSize + ")");
		}
		String defStoragePath;
		CharSequence[] entries = new CharSequence[storagePaths.size()];

		CharSequence[] entryValues = new CharSequence[storagePaths.size()];
		int p = 0;
		// The saved path defaults to SharedPrefs.getStoragePath when none has been chosen.
		defStoragePath = SharedPrefs.getPreferenceString(activity,
				this.getString(R.string.setting_key_save_path),
				SharedPrefs.getStoragePath(activity));

		// Example: with paths [phone, card] and the card saved, p becomes 1; a saved path matching
		// neither leaves p at 0, which selects phone storage.
		for (int i = 0; i < storagePaths.size(); i++) {
			entries[i] = this.displayNames.get(i);
			entryValues[i] = storagePaths.get(i);
			if (defStoragePath.equals(entryValues[i])) {
				p = i;
			}
		}
		final ListPreference listPreference = (ListPreference) findPreference(getString(R.string.setting_key_download_path));
		listPreference.setEntries(entries);
		listPreference.setEntryValues(entryValues);
		// 设置ListPreference摘要显示当前选中的内容
		if (entryValues.length > 0) {
			listPreference.setSummary(displayNames.get(p));
			listPreference.setValueIndex(p);
		}

		listPreference
				.setOnPreferenceChangeListener(new SavePathPreferenceListener(
						activity, listPreference));
		CheckBoxPreference gray = (CheckBoxPreference) findPreference(getString(R.string.setting_key_gray_mode));

		boolean isFlagEnabled = SharedPrefs
				.readFlagWithDefault(activity.getApplication());
		gray.setChecked(isFlagEnabled);

	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		// Returning false leaves click handling to the framework.
		return false;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		// Returning false tells the framework not to store the new value; the preferences above
		// use their own listener objects instead.
		return false;
	}

	/**
	 * Changes to shared preferences trigger nothing here.
	 */
	@Override
	public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {

	}
}
