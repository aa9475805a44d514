/*
 * Re-runs the static identifier query for a fixed type whenever the observed content changes.
 */
package oaid;

import android.database.ContentObserver;
import android.os.Handler;
import android.util.Log;

public final class IdentifierObserver extends ContentObserver {
	public final OaidClient client;
	public final int type;

	public IdentifierObserver(OaidClient client, int type) {
		// A null handler makes onChange run directly on the thread that delivers the notification.
		super((Handler) null);
		this.client = client;
		this.type = type;
	}

	@Override
	public final void onChange(boolean selfChange) {
		if (client != null) {
			OaidClient.queryIdentifier(type);
		} else {
			Log.e("VMS_IDLG_SDK_Observer", "mIdentifierIdClient is null");
		}
	}

}
