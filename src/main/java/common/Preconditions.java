/*
 * Null checks that return their argument, so they can wrap an expression inline.
 */
package common;

/**
 * Argument checks that fail with a NullPointerException.
 */
public final class Preconditions {
    public static Object checkNotNull(Object arg, String message) {
        if (arg == null) {
            throw new NullPointerException(message);
        }
        return arg;
    }

    public static Object requireNonNull(Object arg) {
        return checkNotNull(arg, "Argument must not be null");
    }
}
