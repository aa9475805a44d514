package callback;

import android.app.Activity;

import ui.image.ImageInfo;

/**
 * Receives a failure of a LoadingTask's request; as the callback of a rich text view it also
 * sizes the text's images and opens its links. A subclass overrides the ones its role needs.
 */
public abstract class ErrorCallback {

  /**
   * Runs on the UI thread with what the request threw; activity is null when the task was not
   * started from an Activity.
   */
  public void onError(Activity activity, Exception error) {
  }

  /** Lets the rich text set the size and gravity of an image before it is shown. */
  public void applyImageSize(ImageInfo imageInfo) {
  }

  /** Opens a link the user tapped in the rich text. */
  public void openUrl(String url) {
  }
}
