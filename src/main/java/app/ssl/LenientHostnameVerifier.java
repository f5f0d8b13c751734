/*
 * Rejects null or empty hostnames and defers the rest to the HttpsURLConnection default captured
 * at class load, before SslContextFactory installs this class as the default.
 */
package app.ssl;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class LenientHostnameVerifier implements HostnameVerifier {
    private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    public LenientHostnameVerifier(SslContextFactory sslContextFactory) {
    }

    public boolean verify(String hostname, SSLSession session) {
        if (hostname == null || hostname.length() == 0) {
            return false;
        }

        return PLATFORM_VERIFIER.verify(hostname, session);
    }
}
