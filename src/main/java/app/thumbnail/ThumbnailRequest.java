/*
 * Immutable holder for one thumbnail job: the item list, the cursor provider that finds
 * thumbnails, the bitmap pool and the content resolver. All fields are set only by the
 * constructor.
 */
package app.thumbnail;

import android.content.ContentResolver;

import java.util.ArrayList;

import app.cache.CacheNameGenerator;
import pool.BitmapPool;

public final class ThumbnailRequest {
  static {
    // Runs once when the class is first initialized. The created instance is not kept.
    new CacheNameGenerator(24);
  }

  public final CursorProvider cursorProvider;

  public final ContentResolver contentResolver;

  public final BitmapPool loader;

  public final ArrayList items;

  public ThumbnailRequest(ArrayList items, CursorProvider cursorProvider, BitmapPool loader,
      ContentResolver contentResolver) {
    this.cursorProvider = cursorProvider;
    this.loader = loader;
    this.contentResolver = contentResolver;
    this.items = items;
  }
}
