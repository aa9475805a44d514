package lifecycle;

/**
 * Told when the screen that owns a load starts, stops or is destroyed.
 */
public interface DownloadRequestListener {
    void onStart();

    void onStop();

    void onDestroy();
}
