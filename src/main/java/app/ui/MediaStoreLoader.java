/*
 * Model loader for media store uris, where the kind picks the work. Kinds 0 and 1 accept image or
 * video uris respectively and return a thumbnail fetcher only for small target sizes. Other kinds
 * accept any media store uri and fetch the uri directly. Thumbnail loading builds a
 * ThumbnailRequest from the shared bitmap pool and the registry's decoders, and fails at once when
 * no decoder is registered.
 */
package app.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import app.resource.VideoOptions;
import app.thumbnail.ThumbnailDataFetcher;
import app.thumbnail.ThumbnailQuery;
import app.thumbnail.ThumbnailRequest;

import core.Glide;
import core.MissingDecoderException;

import java.util.ArrayList;

import key.UriKey;

import load.Options;

import modelloader.LoadData;
import modelloader.ModelLoader;
import modelloader.UriFetcher;

import pool.BitmapPool;

import registry.DecoderRegistry;

import app.pay.StorageUtils;

/**
 * Loads media store uris: kind 0 serves image thumbnails, kind 1 video thumbnails,
 * any other kind the uri itself.
 */
public final class MediaStoreLoader implements ModelLoader {

  public final Context context;

  public final int kind;

  public MediaStoreLoader(Context context, int kind) {
    this.kind = kind;
    // Only kind 2 keeps the caller's context; every other kind holds the application context.
    this.context = kind == 2 ? context : context.getApplicationContext();
  }

  /**
   * The split between kinds 0 and 1 is whether some path segment equals exactly "video".
   */
  @Override public boolean handles(Object model) {
    Uri uri = (Uri) model;
    switch (kind) {
      case 0:
        return StorageUtils.isMediaStoreUri(uri) && !uri.getPathSegments().contains("video");
      case 1:
        return StorageUtils.isMediaStoreUri(uri) && uri.getPathSegments().contains("video");
      default:
        return StorageUtils.isMediaStoreUri(uri);
    }
  }

  @Override public LoadData buildLoadData(Object model, int width, int height, Options options) {
    Uri uri = (Uri) model;
    switch (kind) {
      case 0:
        // A size of Integer.MIN_VALUE is treated as no fixed target, and no thumbnail is offered.
        if (width != Integer.MIN_VALUE && height != Integer.MIN_VALUE) {
          // Thumbnails serve only targets up to 512 by 384, e.g. 300 by 300 qualifies while 600 by
          // 300 returns null.
          if (width <= 512 && height <= 384) {
            UriKey uriKey = new UriKey(uri);
            // The query receives this loader's kind, which is 0 here and 1 on the video path.
            ThumbnailQuery thumbnailQuery = new ThumbnailQuery(context.getContentResolver(), kind);
            BitmapPool bitmapPool = Glide.get(context).bitmapPool;
            DecoderRegistry decoderRegistry = Glide.get(context).registry.decoderRegistry;
            ArrayList decoders;
            // Only reading the list reference is guarded by the registry lock; the list is used
            // after the lock is released.
            synchronized (decoderRegistry) {
              decoders = decoderRegistry.decoders;
            }
            if (decoders.isEmpty()) {
              // An empty decoder list throws instead of returning null, so the caller sees the
              // failure.
              throw new MissingDecoderException();
            } else {
              ContentResolver contentResolver = context.getContentResolver();
              ThumbnailRequest thumbnailRequest =
                  new ThumbnailRequest(decoders, thumbnailQuery, bitmapPool, contentResolver);
              ThumbnailDataFetcher thumbnailDataFetcher = new ThumbnailDataFetcher(0, uri, thumbnailRequest);
              return new LoadData(uriKey, thumbnailDataFetcher);
            }
          } else {
            return null;
          }
        } else {
          return null;
        }
      case 1:
        return buildVideoLoadData(uri, width, height, options);
      default:
        // The default kind has no size limit: every size gets a fetcher that reads the uri itself.
        UriKey path = new UriKey(uri);
        UriFetcher uriFetcher = new UriFetcher(context, uri, 0);
        return new LoadData(path, uriFetcher);
    }
  }

  private LoadData buildVideoLoadData(Uri model, int width, int height, Options options) {
    if (width == Integer.MIN_VALUE || height == Integer.MIN_VALUE) {
      return null;
    } else if (width <= 512 && height <= 384) {
      // A missing frame-time option also returns null below, not only one set to a specific frame.
      Long frameTimeMicros = (Long) options.get(VideoOptions.frameTime);
      // Thumbnails are only used when no specific frame was requested.
      if (frameTimeMicros != null && frameTimeMicros == -1L) {
        UriKey uriKey = new UriKey(model);
        ThumbnailQuery thumbnailQuery = new ThumbnailQuery(context.getContentResolver(), kind);
        BitmapPool bitmapPool = Glide.get(context).bitmapPool;
        DecoderRegistry decoderRegistry = Glide.get(context).registry.decoderRegistry;
        ArrayList decoders;
        synchronized (decoderRegistry) {
          decoders = decoderRegistry.decoders;
        }
        if (decoders.isEmpty()) {
          throw new MissingDecoderException();
        } else {
          ContentResolver contentResolver = context.getContentResolver();
          ThumbnailRequest thumbnailRequest = new ThumbnailRequest(decoders, thumbnailQuery, bitmapPool, contentResolver);
          ThumbnailDataFetcher thumbnailDataFetcher = new ThumbnailDataFetcher(0, model, thumbnailRequest);
          return new LoadData(uriKey, thumbnailDataFetcher);
        }
      } else {
        return null;
      }
    } else {
      return null;
    }
  }
}
