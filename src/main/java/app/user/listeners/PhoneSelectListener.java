/*
 * Callback that receives a phone number from SmsEventHandler.
 */
package app.user.listeners;

public interface PhoneSelectListener {
	void onPhoneSelected(String phone);
}
