package com.ralrofen.beautyleg;

import callback.ResultCallback;

/**
 * The positive button of an information dialog (kind says which one): the click only closes the
 * dialog.
 */
public final class ActionListener extends ResultCallback {

    public final int kind;

    public ActionListener(int kind) {
        this.kind = kind;
    }
}
