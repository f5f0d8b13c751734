/*
 * X509 trust manager whose client and server checks return without throwing for any chain, and
 * whose accepted-issuer list is null.
 */
package app.bellano.server;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public final class AcceptAllTrustManager implements X509TrustManager
{
    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {}
    @Override public void checkServerTrusted(X509Certificate[] chain, String authType) {}
    @Override public X509Certificate[] getAcceptedIssuers() { return null; }
}
