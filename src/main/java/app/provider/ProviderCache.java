package app.provider;

/**
 * The last id a provider gave for key, and until when (epoch milliseconds) it may be reused.
 */
public final class ProviderCache {
    public final String key;
    public String value;
    public long expiry;

    public ProviderCache(String key) {
        this.key = key;
    }
}
