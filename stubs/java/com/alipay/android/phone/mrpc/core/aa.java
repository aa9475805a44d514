/*
 * Stands in for the Alipay RPC settings (obfuscated name): the gateway URL the RPC calls go to.
 */
package com.alipay.android.phone.mrpc.core;

public class aa {

    String gateway;

    public void a(String url) {
        gateway = url;
    }
}
