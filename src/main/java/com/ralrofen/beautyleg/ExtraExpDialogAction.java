package com.ralrofen.beautyleg;

import listener.BaseCallback;

/**
 * Neutral-button action for the sign-in dialog; keeps the callback so the click can reach its
 * activity.
 */
public final class ExtraExpDialogAction extends BaseCallback {
    public final SignInResultCallback callback;

    public ExtraExpDialogAction(SignInResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onCallback() {
        // Only requires the owning activity to be present.
        this.callback.activity.getClass();
    }
}
