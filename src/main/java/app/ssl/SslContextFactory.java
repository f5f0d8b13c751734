/*
 * Builds a TLS SSLContext from a PKCS12 client bundle and its password, which supply the key
 * managers, and one CA certificate, which backs a PinnedTrustManager as its only trusted entry.
 * Building also installs a LenientHostnameVerifier as the process-wide HttpsURLConnection default.
 * SslHelper creates the static instance on first use.
 */
package app.ssl;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.security.auth.x500.X500Principal;

public class SslContextFactory {
    public static SslContextFactory instance;

    public SSLContext createSslContext(byte[] certificateP12, String keyP12, byte[] certificateCA)
            throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException,
            UnrecoverableKeyException, CertificateException {
        KeyManager[] keyManagers = null;
        {
            ByteArrayInputStream inputStream = null;
            try {
                inputStream = new ByteArrayInputStream(certificateP12);
                KeyStore keyManagerStore = KeyStore.getInstance("PKCS12");
                // The same password opens the PKCS12 store and recovers its private key; a wrong
                // one makes load or init throw, and nothing is built.
                keyManagerStore.load(inputStream, keyP12.toCharArray());
                KeyManagerFactory keyManFactory = KeyManagerFactory.getInstance("X509");
                keyManFactory.init(keyManagerStore, keyP12.toCharArray());
                keyManagers = keyManFactory.getKeyManagers();
            } finally {
                if (inputStream != null) {
                    try {
                        // Closing a ByteArrayInputStream has no effect, so any IOException here is
                        // ignored.
                        inputStream.close();
                    } catch (IOException ex) {
                    }
                }
            }
        }

        TrustManager[] trustManagers = null;
        {
            ByteArrayInputStream caInputStream = null;
            try {
                caInputStream = new ByteArrayInputStream(certificateCA);
                X509Certificate ca = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(caInputStream);
                X500Principal principal = ca.getSubjectX500Principal();
                // The CA subject name serves as the alias, and load(null) starts an empty store,
                // so this CA is the only certificate the trust manager is built from.
                String name = principal.getName();
                KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
                ks.load(null);
                ks.setCertificateEntry(name, ca);

                TrustManager pinned = new PinnedTrustManager(ks);
                trustManagers = new TrustManager[]{pinned};
            } finally {
                if (caInputStream != null) {
                    try {
                        caInputStream.close();
                    } catch (IOException ex) {
                    }
                }
            }
        }

        HostnameVerifier whitelisted = new LenientHostnameVerifier(this);
        // Affects every HttpsURLConnection created afterwards, not only those using this context.
        HttpsURLConnection.setDefaultHostnameVerifier(whitelisted);

        SSLContext sslContext = SSLContext.getInstance("TLS");
        // A null SecureRandom lets the context use its default randomness source.
        sslContext.init(keyManagers, trustManagers, null);
        return sslContext;
    }
}
