package pool;

/**
 * The bitmap pool of the loader. It keeps no bitmaps, so every decode allocates its own.
 */
public final class BitmapPool {
}
