/*
 * Forwards the phone number from an SMS SDK event to a PhoneSelectListener. Only a result of -1
 * with HashMap data is handled. The event code is not checked, so any event that meets both
 * conditions fires the callback.
 */
package app.user.listeners;

import cn.smssdk.EventHandler;

import java.util.HashMap;

public final class SmsEventHandler extends EventHandler {
	public final PhoneSelectListener callback;

	public SmsEventHandler(PhoneSelectListener callback) {
		this.callback = callback;
	}

	@Override
	public final void afterEvent(int event, int result, Object data) {
		if (result == -1) {
			if (data instanceof HashMap) {
				HashMap map = (HashMap) data;
				String country = (String) map.get("country");
				String num = (String) map.get("phone");
				callback.onPhoneSelected(num);
			}
		}
	}
}
