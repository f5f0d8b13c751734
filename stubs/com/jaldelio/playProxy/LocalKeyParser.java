package com.jaldelio.playProxy;

/**
 * Stand-in for the vendor's native key parser, which hands out the local keys for encrypted
 * (#KEYURI= / #BODY= and offline) playlists. It holds no keys: both are empty, so such playlists
 * are not decrypted.
 */
public class LocalKeyParser {

    public String getKeyHttp() {
        return "";
    }

    public String getKeyHttps() {
        return "";
    }
}
