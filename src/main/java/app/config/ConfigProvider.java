package app.config;

/**
 * Hands out the settings stored under a key.
 */
public interface ConfigProvider {
    ConfigValue getConfig(int configKey);
}
