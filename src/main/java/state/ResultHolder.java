package state;

/**
 * The payment window's last result, as the pay call reports it.
 */
public final class ResultHolder {
    public static String value;
}
