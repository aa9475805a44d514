package oaid;

import openid.OpenIdService;

/**
 * The binding of the OPPO open id service: the service once connected (null when it went away),
 * and the lock the binding thread waits on.
 */
public final class OaidHolder {
    public volatile OpenIdService service;
    public final Object lock = new Object();
}
