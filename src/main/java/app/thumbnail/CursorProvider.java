/*
 * Interface for finding a thumbnail Cursor for a given media Uri.
 */
package app.thumbnail;

import android.database.Cursor;
import android.net.Uri;

public interface CursorProvider {
  Cursor queryThumbnail(Uri mediaUri);
}
