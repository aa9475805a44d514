package app.pay;

/**
 * Turns a payment event value into the text that is recorded.
 */
public interface DialogCancelListener {
    String createEvent(String value);
}
