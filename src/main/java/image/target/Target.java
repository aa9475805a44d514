package image.target;

import android.graphics.drawable.Drawable;

import lifecycle.DownloadRequestListener;
import app.common.ProgressCancelListener;
import request.ClickAction;
import request.SizeReadyCallback;

/**
 * A Target receives the resource of a load, is told about the load's state through
 * drawable callbacks and holds the {@link ClickAction} that makes the load.
 */
public interface Target extends DownloadRequestListener {

  void onLoadStarted(Drawable placeholder);

  void onLoadFailed(Drawable errorDrawable);

  void onResourceReady(Object resource, ProgressCancelListener listener);

  void onLoadCleared(Drawable placeholder);

  ClickAction getRequest();

  void setRequest(ClickAction request);

  /**
   * The size arrives through the callback rather than as a return value. removeCallback is there
   * to withdraw a callback passed here.
   */
  void getSize(SizeReadyCallback cb);

  void removeCallback(SizeReadyCallback cb);
}
