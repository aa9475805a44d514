package app.dialog;

import android.view.View;

/** Runs the listener of a dialog button (0 negative, 1 positive, else neutral) and dismisses the dialog. */
public final class DialogDismissListener implements View.OnClickListener {

  public final ActionDialog dialog;

  public final int kind;

  public DialogDismissListener(ActionDialog dialog, int kind) {
    this.kind = kind;
    this.dialog = dialog;
  }

  /**
   * The listener runs before dismiss, so if it throws, the dialog stays open.
   */
  @Override public void onClick(View view) {
    switch (kind) {
      case 0:
        // ActionDialog attaches this only when the matching listener is non-null.
        dialog.negativeListener.perform();
        this.dialog.dismiss();
        break;
      case 1:
        dialog.positiveListener.onResult();
        this.dialog.dismiss();
        break;
      default:
        dialog.neutralListener.onCallback();
        this.dialog.dismiss();
        break;
    }
  }
}
