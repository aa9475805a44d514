package com.ralrofen.beautyleg;

import action.Action;

/**
 * The negative ("cancel") button of a confirmation dialog (kind says which one): the click only
 * closes the dialog.
 */
public final class DialogButtonListener extends Action {

    public final int kind;

    public DialogButtonListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void perform() {
    }
}
