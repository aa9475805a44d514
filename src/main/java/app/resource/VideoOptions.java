package app.resource;

import app.options.Option;

/**
 * Options of video loads: frameTime, in microseconds, picks the frame; -1 asks for any frame.
 */
public final class VideoOptions {
    public static final Option frameTime = Option.create(-1L, "com.bumptech.glide.load.resource.bitmap.VideoBitmapDecode.TargetFrame");
}
