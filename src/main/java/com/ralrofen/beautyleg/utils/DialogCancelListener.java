/*
 * Button listener that cancels the dialog it belongs to; both branches of the switch cancel, so
 * the mode value makes no difference to the result.
 */
package com.ralrofen.beautyleg.utils;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnClickListener {
    public final int mode;

    public DialogCancelListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                dialog.cancel();
                break;
            default:
                dialog.cancel();
                break;
        }
    }
}
