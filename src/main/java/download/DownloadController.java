package download;

/**
 * Owner of download items: it takes an item handed to it and tells its listener of each update.
 */
public abstract class DownloadController {
    public Listener listener;

    public abstract void handleTask(DownloadTask2 task);

    public interface Listener {
        void onTaskUpdate(DownloadTask2 task);
    }
}
