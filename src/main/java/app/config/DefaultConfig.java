package app.config;

/**
 * The settings used when none were given.
 */
public final class DefaultConfig implements ConfigValue {
}
