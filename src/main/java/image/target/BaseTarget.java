package image.target;

import android.graphics.drawable.Drawable;

import request.ClickAction;
import request.SizeReadyCallback;

/**
 * A base {@link Target} that keeps its request and provides a no-op for
 * {@link #onStart()}, {@link #onStop()}, {@link #onDestroy()} and the load callbacks.
 */
public abstract class BaseTarget implements Target {
  public ClickAction request;

  /**
   * getRequest returns whatever was last set here, or null before any call.
   */
  @Override
  public void setRequest(ClickAction request) {
    this.request = request;
  }

  @Override
  public ClickAction getRequest() {
    return request;
  }

  /**
   * Final, so subclasses cannot hook destroy; it always stays a no-op.
   */
  @Override
  public final void onDestroy() {
    // Do nothing.
  }

  @Override
  public void onStart() {
    // Do nothing.
  }

  @Override
  public void onStop() {
    // Do nothing.
  }

  @Override
  public void onLoadCleared(Drawable placeholder) {
    // Do nothing.
  }

  @Override
  public void onLoadStarted(Drawable placeholder) {
    // Do nothing.
  }

  @Override
  public void onLoadFailed(Drawable errorDrawable) {
    // Do nothing.
  }
}
