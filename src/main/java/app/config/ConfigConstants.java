package app.config;

/**
 * Shared settings values.
 */
public final class ConfigConstants {
    /** Settings with nothing set. */
    public static final ConfigValue EMPTY = new DefaultConfig();
}
