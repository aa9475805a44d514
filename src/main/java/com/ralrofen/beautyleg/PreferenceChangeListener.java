/*
 * Accepts every change to a boolean preference. Both branches only call getClass on the activity
 * and change nothing.
 */
package com.ralrofen.beautyleg;

import android.preference.Preference;

public final class PreferenceChangeListener implements Preference.OnPreferenceChangeListener {
	public final PreferenceSettingActivity activity;

	public PreferenceChangeListener(PreferenceSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		// A non-Boolean value throws ClassCastException, and null throws on unboxing.
		boolean value = (Boolean) newValue;
		if (value) {
			PreferenceSettingActivity settingActivity = this.activity;
			settingActivity.getClass();
		} else {
			PreferenceSettingActivity settingActivity = this.activity;
			settingActivity.getClass();
		}

		// Returning true lets the preference save the new value.
		return true;
	}
}
