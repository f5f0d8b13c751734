package com.hotel.sdk;

/**
 * Stand-in for the native CA/DRM library libCAProxy-jni behind {@link CAProxy}: the calls succeed and
 * nothing is decrypted (decryptUrl hands the address back as it came).
 */
class CAProxyJni {

    static boolean CAProxyInit() {
        return true;
    }

    static boolean CAProxyExit() {
        return true;
    }

    static boolean CAProxyStart(String servertips, String rePIN) {
        return true;
    }

    static boolean CAProxyStop() {
        return true;
    }

    static boolean CAProxySetParam(String appID, String appKey) {
        return true;
    }

    static String decryptUrl(String url) {
        return url;
    }
}
