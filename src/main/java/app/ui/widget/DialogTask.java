/*
 * Shows the holder's wait dialog when action is 0 and hides it for any other action.
 */
package app.ui.widget;

import app.pay.PayUtils;

public final class DialogTask
implements Runnable {

	public final DialogHolder holder;
	public final int action;
	
	public DialogTask(DialogHolder holder, int action) {
		this.action = action;
		this.holder = holder;
	}

	@Override
	public final void run() {
		switch(action){
			case 0: // show dialog
                
				// The dialog is created once, non-cancelable, and reused on later shows.
				if (holder.dialog == null) {
					holder.dialog = new WaitDialog(holder, holder.activity);
					holder.dialog.setCancelable(false);
				}
				// show dialog
				try {
					if (!holder.dialog.isShowing()) {
						holder.dialog.show();
						// Message 1 is queued 10000 ms after showing, only when the dialog was not
						// already visible.
						holder.handler.sendEmptyMessageDelayed(1, 10000L);
					}
				} catch (Exception e) {
					PayUtils.logError(e);
				}
				break;
			default: // hide dialog
				if (holder.dialog != null
						&& holder.dialog.isShowing()) {
					try {
						// Removing the pending message 1 keeps it from reaching the handler after
						// an explicit hide.
						holder.handler.removeMessages(1);
						holder.dialog.dismiss();
					} catch (Exception e) {
						PayUtils.logError(e);
					}
				}
		}
	}
}
