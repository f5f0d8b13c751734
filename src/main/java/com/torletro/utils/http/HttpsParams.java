/*
 * Lazily builds and caches the TLS parts of the default HTTP client: the platform's default X509
 * trust manager, and an SSLSocketFactoryCompat that wraps it. Both getters use double-checked
 * locking on the class. getDefFactory calls getDefTrustManager while holding that lock, which
 * works because Java monitors are reentrant.
 */
package com.torletro.utils.http;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class HttpsParams {

    public static SSLSocketFactory defFactory;
    public static X509TrustManager defTrustManager;

    public static SSLSocketFactory getDefFactory() {
        if (defFactory == null) {
            synchronized (HttpsParams.class) {
                if (defFactory == null) {
                    defFactory = new SSLSocketFactoryCompat(getDefTrustManager());
                }
            }
        }
        return defFactory;
    }

    public static X509TrustManager getDefTrustManager() {
        if (defTrustManager == null) {
            synchronized (HttpsParams.class) {
                if (defTrustManager == null) {
                    // use the platform's default trust store
                    try {
                        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                        // A null KeyStore makes the factory use the system's default trust
                        // anchors.
                        factory.init((KeyStore) null);
                        // The first X509TrustManager found is kept; a security failure becomes an
                        // IllegalStateException instead of returning.
                        for (TrustManager manager : factory.getTrustManagers()) {
                            if (manager instanceof X509TrustManager) {
                                defTrustManager = (X509TrustManager) manager;
                                break;
                            }
                        }
                    } catch (GeneralSecurityException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return defTrustManager;
    }
}
