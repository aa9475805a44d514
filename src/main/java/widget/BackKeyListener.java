package widget;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Keeps a dialog open on the back key, so only its button closes it.
 */
public final class BackKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
