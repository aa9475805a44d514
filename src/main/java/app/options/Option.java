package app.options;

/**
 * One named load option and the value it has when a load does not set it.
 */
public final class Option {
    public final Object defaultValue;
    public final String key;

    public Option(Object defaultValue, String key) {
        this.defaultValue = defaultValue;
        this.key = key;
    }

    public static Option create(Object defaultValue, String key) {
        return new Option(defaultValue, key);
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof Option && this.key.equals(((Option) o).key);
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }
}
