/*
 * Looks up the thumbnail row for an image or video in MediaStore. A mediaType of 0 queries image
 * thumbnails and any other value queries video thumbnails. Both ask only for the _data column.
 */
package app.thumbnail;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public final class ThumbnailQuery implements CursorProvider {
  public static final String[] imageProjection = new String[] {
      "_data"
  };

  public static final String[] videoProjection = new String[] {
      "_data"
  };

  public final int mediaType;
  public final ContentResolver resolver;

  public ThumbnailQuery(ContentResolver resolver, int mediaType) {
    this.mediaType = mediaType;
    this.resolver = resolver;
  }

  @Override
  public final Cursor queryThumbnail(Uri mediaUri) {
    switch (mediaType) {
      case 0: {
        String[] selectionArgs = new String[]{mediaUri.getLastPathSegment()};
        Uri tUri = MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI;
        String selection = "kind = 1 AND image_id = ?";
        return resolver.query(tUri, imageProjection, selection, selectionArgs,
            null);
      }
      default: {
        String[] selectionArgs = new String[]{mediaUri.getLastPathSegment()};
        Uri tUri = MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI;
        String selection = "kind = 1 AND video_id = ?";
        return resolver.query(tUri, videoProjection, selection, selectionArgs,
            null);
      }
    }
  }
}
