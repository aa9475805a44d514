package app.result;

/**
 * Told when a piece of work starts and when it is complete.
 */
public interface ResultCallback {
    void onStart();

    void onComplete();

    /** A key may be used only when it is non-null; an empty key stands for the default one. */
    static boolean checkKey(String key) {
        return key != null;
    }
}
