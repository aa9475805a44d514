/*
 * Supplies sockets for the Apache HTTP client from its own TLS SSLContext, whose certificate
 * checks go through a TrustAllManager. The key store passed in reaches only the superclass
 * constructor. Layered sockets are checked against the inherited hostname verifier before they are
 * returned.
 */
package com.ralrofen.beautyleg.utils;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

public final class TlsSocketFactory extends SSLSocketFactory {
    /**
     * Created during field initialization. getInstance may throw NoSuchAlgorithmException, which
     * the constructor declares.
     */
    public final SSLContext sslContext = SSLContext.getInstance("TLS");

    public TlsSocketFactory(final KeyStore keyStore) throws NoSuchAlgorithmException , KeyManagementException , KeyStoreException , UnrecoverableKeyException {
        super(keyStore);
        // Passes no key managers and the default source of randomness, so only the trust manager
        // is customized.
        sslContext.init(null , new TrustManager[]{new TrustAllManager()} , null);
    }

    @Override
    public final Socket createSocket(final Socket socket , final String host , final int port , final boolean autoClose) throws IOException {
        final SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket , host , port , autoClose);
        // The verifier throws on a host name mismatch, so the call fails before the socket is
        // handed out.
        getHostnameVerifier().verify(host , sslSocket);
        return sslSocket;
    }

    @Override
    public final Socket createSocket() throws IOException {
        // Returns an unconnected socket with no host name check here, because the host is not yet
        // known.
        return sslContext.getSocketFactory().createSocket();
    }
}
