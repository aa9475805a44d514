package app.config;

/**
 * The switches of the payment helpers: whether their device-info cache is used, and whether they
 * log through the other logger. Both are off.
 */
public final class AppConfig {
    public static final AppConfig instance = new AppConfig();
    public boolean useAltLogger;
    public boolean cacheEnabled;

    public static AppConfig current() {
        return instance;
    }
}
