package callback;

/**
 * Receives the outcome of a pattern drawn on a GestureContentView that checks the stored gesture
 * lock.
 */
public interface RequestCallback {

	/** The pattern was too short to be checked. */
	void onWarning(String message);

	/** The pattern matched the stored gesture. */
	void handleGestureAction();

	/** The pattern did not match the stored gesture. */
	void showPasswordError();
}
