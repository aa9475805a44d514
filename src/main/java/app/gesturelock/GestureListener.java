package app.gesturelock;

/**
 * Receives each pattern drawn on a GestureContentView while a new gesture lock is being set.
 */
public interface GestureListener {

	/**
	 * @param password the touched points in order, as the digits 1 to 9
	 */
	void onGestureInput(String password);
}
