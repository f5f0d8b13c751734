package com.jaldelio.playProxy.utils;

/**
 * Stand-in for the vendor's native multicast/UDP DRM receiver (the JNI libraries behind
 * NativeSocketDrm's native methods). It starts no receiver and takes in no packets: MCPlay fails,
 * no samples arrive and the statistics stay at zero.
 */
public class NativeSocketDrmLib {

    public static boolean MCPlay() {
        return false;
    }

    public static void MCStop() {
    }

    public static String getMCInfo() {
        return "{\"DownloadSpeed\":0,\"CurrentLostRate\":0,\"MaxLostRate\":0,\"AvgLostRate\":0,"
                + "\"MCDelayTime\":-1,\"LiveServerTime\":0,\"ErrorType\":0,\"ErrorNo\":0}";
    }

    public static int getMCSamples(byte[] packetBuffer) {
        return 0;
    }

    public static void setMCUrl(String url) {
    }

    public static void setMCFCCUrl(String url) {
    }

    public static void setMCNetworkDevice(String networkDevice) {
    }

    public static void setMCKeyUrl(String url) {
    }

    public static void setMCUserAgent(String userAgent) {
    }

    public static void setMCUrlFragment(String urlFragment) {
    }

    public static void setMCUserCertFilePath(String userCertFilePath) {
    }

    public static void setMCUserKeyFilePath(String userKeyFilePath) {
    }
}
