package app.provider;

/**
 * One answer of an id provider: the id, until when it is valid, and the result code (1000 is
 * success).
 */
public final class ProviderResult {
    public String value;
    public long expiry;
    public int code;
}
