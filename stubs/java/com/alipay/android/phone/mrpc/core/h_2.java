/*
 * Stands in for the Alipay RPC factory (obfuscated name): a proxy of an RPC service interface. The
 * Alipay RPC servers are not rebuilt, so every call on the proxy fails.
 */
package com.alipay.android.phone.mrpc.core;

import android.content.Context;

import java.lang.reflect.Proxy;

public class h_2 {

    public h_2(Context context) {
    }

    public Object a(Class<?> service, aa config) {
        return Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (proxy, method, args) -> {
            throw new IllegalStateException("no RPC gateway at " + config.gateway);
        });
    }
}
