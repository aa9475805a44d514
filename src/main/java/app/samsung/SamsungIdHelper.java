package app.samsung;

/**
 * State of the Samsung id lookup.
 */
public final class SamsungIdHelper {
    public static int flag;
}
