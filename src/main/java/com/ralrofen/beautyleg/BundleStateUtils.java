/*
 * Static helpers that read typed values out of a saved Bundle under fixed keys, plus one that
 * registers a back-press callback.
 */
package com.ralrofen.beautyleg;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Parcelable;
import android.window.OnBackInvokedDispatcher;

import java.io.Serializable;

import app.update.DialogValues;

public abstract class BundleStateUtils {

    public static Serializable getDialogValues(Bundle in) {
        // The getters that take a class return null when the key is missing.
        return in.getSerializable("update_dialog_values", DialogValues.class);
    }

    public static Object getSavedInstance(Bundle in) {
        return in.getParcelable("saved_instance", Parcelable.class);
    }

    public static Object getSuperState(Bundle in) {
        return in.getParcelable("key_super_state", Parcelable.class);
    }

    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, MainBackCallback callback) {
        // Priority 0 is OnBackInvokedDispatcher.PRIORITY_DEFAULT.
        dispatcher.registerOnBackInvokedCallback(0, callback);
    }

    public static Object getPtrSuperState(Bundle in) {
        return in.getParcelable("ptr_super", Parcelable.class);
    }

    public static Object getTextColorState(Bundle in) {
        return in.getParcelable("key_text_color_state", ColorStateList.class);
    }
}
