/*
 * Stands in for MobTech SMSSDK's EventHandler: the app's callback for the end of an SMS event.
 */
package cn.smssdk;

public class EventHandler {

    /** The event a verified phone number completes. */
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

    /** The result of an event that completed. */
    public static final int RESULT_COMPLETE = -1;

    public void afterEvent(int event, int result, Object data) {
    }
}
