package app.config;

/**
 * One set of settings that a ConfigProvider hands out.
 */
public interface ConfigValue {
}
