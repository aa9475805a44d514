package openid;

/**
 * State of the OPPO open id lookup.
 */
public final class OpenIdConfig {
    public static int code;
}
