/*
 * Wraps the first X509 trust manager from the platform's default TrustManagerFactory and forwards
 * client and server certificate checks to it. If no such manager is found, the field stays null
 * and every check throws CertificateException, while the accepted-issuer list is empty.
 * TlsSocketFactory installs it as the only trust manager of its SSLContext.
 */
package com.ralrofen.beautyleg.utils;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

// Delegates certificate checks to the platform's default trust manager.
public final class TrustAllManager implements X509TrustManager {
    /**
     * Null only when the factory lookup failed or offered no X509 manager.
     */
    private final X509TrustManager defaultTrustManager;

    public TrustAllManager() {
        X509TrustManager found = null;
        try {
            final TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust store.
            factory.init((KeyStore) null);
            for (final TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    found = (X509TrustManager) manager;
                    // Stops at the first X509 manager and ignores any later ones.
                    break;
                }
            }
        } catch (final GeneralSecurityException e) {
            // The error is only printed, which leaves found null. The checks below then reject
            // chains rather than fail with a NullPointerException.
            e.printStackTrace();
        }
        defaultTrustManager = found;
    }

    @Override
    public final void checkClientTrusted(final X509Certificate[] chain , final String authType) throws CertificateException {
        if (defaultTrustManager == null) {
            // With no delegate, every chain is rejected rather than accepted.
            throw new CertificateException("No default trust manager available");
        }
        defaultTrustManager.checkClientTrusted(chain , authType);
    }

    @Override
    public final void checkServerTrusted(final X509Certificate[] chain , final String authType) throws CertificateException {
        if (defaultTrustManager == null) {
            throw new CertificateException("No default trust manager available");
        }
        // The delegate throws CertificateException when the chain does not lead to a root it
        // trusts.
        defaultTrustManager.checkServerTrusted(chain , authType);
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        if (defaultTrustManager == null) {
            // Returns an empty array rather than null, because callers may iterate the result.
            return new X509Certificate[0];
        }
        return defaultTrustManager.getAcceptedIssuers();
    }
}
