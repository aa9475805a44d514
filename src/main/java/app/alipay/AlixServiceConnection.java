/*
 * Keeps the Alipay payment service binding for a DownloadRequestListener by storing its IAlixPay
 * proxy on the owner when the service connects and clearing it when it disconnects.
 */
package app.alipay;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.alipay.android.app.IAlixPay;

import logging.AppLogger;

public final class AlixServiceConnection implements ServiceConnection {
	public final DownloadRequestListener owner;

	public AlixServiceConnection(DownloadRequestListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		AppLogger.i(owner.logTag, "srvCon");
		// The proxy is set inside the monitor that the waiting thread uses, so that thread sees it
		// once woken. notify wakes only one waiter.
		synchronized (IAlixPay.class) {
			owner.alixPay = IAlixPay.Stub.asInterface(service);
			// wake up the thread waiting for the service binding
			IAlixPay.class.notify();
		}
	}

	@Override
	public final void onServiceDisconnected(ComponentName className) {
		AppLogger.i(owner.logTag, "srvDis");
		// The proxy is cleared without taking the monitor and without a notify, so readers must
		// check it for null.
		owner.alixPay = null;
	}
}
