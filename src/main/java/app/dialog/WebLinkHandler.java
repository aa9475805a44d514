/*
 * Error callback that lays out images and opens links in WebviewActivity. The kind selects which
 * object source holds the context used to start that activity.
 */
package app.dialog;

import android.content.Intent;

import callback.ErrorCallback;

import com.ralrofen.beautyleg.AlbumDetailActivity;
import com.ralrofen.beautyleg.DetailLoadHandler;
import com.ralrofen.beautyleg.WebviewActivity;

import ui.image.ImageInfo;

public final class WebLinkHandler extends ErrorCallback {

  /**
   * Its type depends on kind: a ContentDialog for kind 0, a DetailLoadHandler otherwise. The
   * wrong type throws ClassCastException.
   */
  public final Object source;

  public final int kind;

  public WebLinkHandler(int kind, Object source) {
    super();
    this.kind = kind;
    this.source = source;
  }

  /**
   * Gravity cycles 1, 2, 3 by position modulo 3, e.g. position 4 gives 4 % 3 = 1 and gravity 2.
   * Both kinds set every image to 550 by 400. A negative position falls to the last branch, since
   * Java's remainder keeps the sign.
   */
  @Override public final void applyImageSize(ImageInfo imageInfo) {
    switch (kind) {
      case 0:
        if (imageInfo.position % 3 == 0) {
          imageInfo.gravity = 1;
        } else if (imageInfo.position % 3 == 1) {
          imageInfo.gravity = 2;
        } else {
          imageInfo.gravity = 3;
        }
        imageInfo.width = 550;
        imageInfo.height = 400;
        break;
      default:
        if (imageInfo.position % 3 == 0) {
          imageInfo.gravity = 1;
        } else if (imageInfo.position % 3 == 1) {
          imageInfo.gravity = 2;
        } else {
          imageInfo.gravity = 3;
        }
        imageInfo.width = 550;
        imageInfo.height = 400;
        break;
    }
  }

  @Override public final void openUrl(String url) {
    switch (kind) {
      case 0:
        Intent intent = new Intent();
        ContentDialog holder = (ContentDialog) this.source;
        intent.setClass(holder.context, WebviewActivity.class);
        intent.putExtra("url", url);
        // CLEAR_TOP: if a WebviewActivity is already in the task, the activities above it are
        // finished and that instance is brought forward.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        holder.context.startActivity(intent);
        break;
      default:
        Intent intent2 = new Intent();
        // The handler's activity must be an AlbumDetailActivity; its self field supplies the
        // context to start from.
        AlbumDetailActivity activity = (AlbumDetailActivity) ((DetailLoadHandler) this.source).activity;
        intent2.setClass(activity.self, WebviewActivity.class);
        intent2.putExtra("url", url);
        intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.self.startActivity(intent2);
        break;
    }
  }
}
