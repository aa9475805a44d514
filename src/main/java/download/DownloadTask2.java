package download;

/**
 * One download item that a DownloadController handles.
 */
public class DownloadTask2 {
}
