package load;

import java.util.HashMap;

import app.options.Option;

/**
 * The options of one load; an option that was not set reads as its default.
 */
public final class Options {
    public final HashMap values = new HashMap();

    public final Object get(Option option) {
        return this.values.containsKey(option) ? this.values.get(option) : option.defaultValue;
    }
}
