package com.jaldelio.playProxy.ssl;

/**
 * Stand-in for the vendor's native store of the TLS client certificate used for key requests. It
 * holds no certificate or key: all are empty, so no client-certificate context is made.
 */
public class LocalKeyParser {

    public String getCertificateCA() {
        return "";
    }

    public String getCertificateP12() {
        return "";
    }

    public String getKeyP12() {
        return "";
    }
}
