/*
 * Touch listener that returns true for every event whatever its kind, so the view never handles
 * touches itself; ActionDialog uses it to freeze scrolling.
 */
package app.dialog;

import android.view.MotionEvent;
import android.view.View;

/** Consumes every touch event it receives. */
public final class ConsumingTouchListener implements View.OnTouchListener {

  public final int kind;

  public ConsumingTouchListener(int kind) {
    this.kind = kind;
  }

  @Override public boolean onTouch(View v, MotionEvent event) {
    switch (kind) {
      case 0:
        return true;
      default:
        return true;
    }
  }
}
