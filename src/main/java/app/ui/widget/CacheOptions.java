/*
 * An immutable pair of flags choosing whether memory or disk caching applies.
 */
package app.ui.widget;

public final class CacheOptions {

	public CacheOptions(boolean memoryCache, boolean diskCache) {
		this.memoryCache = memoryCache;
		this.diskCache = diskCache;
	}

	public final boolean diskCache;
	public final boolean memoryCache;
	
}
