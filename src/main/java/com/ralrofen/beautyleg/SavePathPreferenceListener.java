/*
 * Applies a new download save path chosen in settings. It saves the path through SharedPrefs and
 * updates the ListPreference by hand instead of letting the preference store the value.
 */
package com.ralrofen.beautyleg;

import android.content.Context;
import android.preference.ListPreference;
import android.preference.Preference;
import android.widget.Toast;

import com.ralrofen.beautyleg.utils.SharedPrefs;
import com.ralrofen.beautyleg.utils.StringUtils;
import app.text.CommonUtils;

import java.util.ArrayList;

public final class SavePathPreferenceListener implements Preference.OnPreferenceChangeListener {
	public final PreferenceSettingActivity activity;
	public final ListPreference listPreference;
	
	public SavePathPreferenceListener(PreferenceSettingActivity activity, ListPreference listPreference) {
		this.activity = activity;
		this.listPreference = listPreference;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		ArrayList<String> storagePaths2 = activity.storagePaths;

		Context context = activity.activity;
		ListPreference listPreference2 = listPreference;
		
		String targetStorage = StringUtils.toStringOrDefault(newValue, "");
		String systemDefaultStorage = StringUtils.getExternalStoragePath(context);
		// A blank choice falls back to the system external storage path and leaves the saved
		// custom path unchanged. A non-blank choice is also recorded as the custom path.
		if (targetStorage == null || targetStorage.trim().length() <= 0) {
			targetStorage = systemDefaultStorage;
		} else {
			SharedPrefs.putPreferenceString(context, context.getString(R.string.user_setting_savepath_custom), targetStorage);
		}
		// The stored save path is the chosen base combined with "/beautyleg/" by concatPair.
		targetStorage = CommonUtils.concatPair(targetStorage, "/beautyleg/");
		SharedPrefs.putPreferenceString(context, context.getString(R.string.user_setting_savepath), targetStorage);
		// The raw newValue, not the combined path, is matched against storagePaths. On a match,
		// that index is selected and the displayNames entry at the same index becomes the summary,
		// so both lists must stay aligned.
		for (int pos = 0; pos < storagePaths2.size(); pos++) {
			String storagePath = storagePaths2.get(pos);
			if (StringUtils.toStringOrDefault(newValue, "").equals(storagePath)) {
				listPreference2.setValueIndex(pos);
				preference.setSummary((CharSequence) activity.displayNames.get(pos));
			}
		}
		Toast.makeText(context, "下载存储路径设置完毕,下次打开APP时生效", Toast.LENGTH_LONG).show();
		// Returning false tells the preference framework not to persist newValue itself, since the
		// value and index were already set above.
		return false;
	
	}
}
