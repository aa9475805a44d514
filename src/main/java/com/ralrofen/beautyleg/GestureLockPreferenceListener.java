/*
 * When the gesture lock preference is tapped, opens a screen based on whether a gesture password
 * is stored. If one is, it opens the verify screen with action cancelGesture; if not, it opens the
 * edit screen to set one. Both start for result with request code 0, so the settings screen
 * receives the outcome in onActivityResult.
 */
package com.ralrofen.beautyleg;

import android.content.Intent;
import android.preference.Preference;

import com.ralrofen.beautyleg.gesturelock.GestureEditActivity;
import com.ralrofen.beautyleg.gesturelock.GestureVerifyActivity;
import com.ralrofen.beautyleg.utils.SharedPrefs;

public final class GestureLockPreferenceListener implements Preference.OnPreferenceClickListener {
    public final PreferenceSettingActivity activity;

    public GestureLockPreferenceListener(PreferenceSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent();
        PreferenceSettingActivity self = this.activity.activity;
        String password = SharedPrefs.getPreferenceString(self, this.activity.getString(2131558714), null);
        // A stored password of only whitespace counts as none, so the user is sent to set a new
        // one.
        if (password != null && password.trim().length() != 0) {
            intent.setClass(self, GestureVerifyActivity.class);
            intent.putExtra("action", "cancelGesture");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.activity.startActivityForResult(intent, 0);
        } else {
            intent.setClass(self, GestureEditActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.activity.startActivityForResult(intent, 0);
        }
        // Returning true marks the click as handled.
        return true;
    }
}
