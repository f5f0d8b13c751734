/*
 * Static wrapper over the CAProxyJni native bridge, plus a pure-Java helper that rewrites a stream
 * URL so it goes through a local loopback proxy. The native library is loaded once when the class
 * is initialized, and the delegating methods pass their arguments through unchanged.
 */
package com.hotel.sdk;

import android.util.Log;

import lib.core.util.helper.Base64Encoder;

public class CAProxy{
    public static boolean isInit = false;
    static {
        try {
            // A load failure is caught and logged rather than rethrown, so CAProxy still
            // initializes.
            System.loadLibrary("CAProxy-jni");
        } catch (UnsatisfiedLinkError e) {
            Log.e("CAProxy", "WARNING: Could not load library libCAProxy_jni.so!");
        }
    }

    //CAProxy初始化
    public static boolean CAProxyInit() { return CAProxyJni.CAProxyInit(); }

    //CAProxy反初始化
    public static boolean CAProxyExit() { return CAProxyJni.CAProxyExit(); }

    //CAProxy开始监听
    public static boolean CAProxyStart(String servertips, String rePIN) { return CAProxyJni.CAProxyStart(servertips, rePIN); }

    //CAProxy停止监听
    public static boolean CAProxyStop() { return CAProxyJni.CAProxyStop(); }

    //设置appid和appkey
    public static boolean CAProxySetParam(String appID, String appKey) { return CAProxyJni.CAProxySetParam(appID, appKey); }

    //解密播放地址
    public static String decryptUrl(String url) { return CAProxyJni.decryptUrl(url); }

    //根据url返回转换后的url
    public static String buildProxyUrl(String url) {
        StringBuilder builder = new StringBuilder();
        if (url.contains("//")) {
            String url2 = url.split("//")[1];
            builder = new StringBuilder();
            builder.append("http://127.0.0.1:43603/");
            builder.append("chsProxy/");
            if (url2.contains("/")) {
                String[] splitArray = url2.split("/");
                if (splitArray.length > 1) {
                    // getBytes uses the platform default charset; only scheme and host are
                    // encoded, and path segments are appended as they are.
                    String base64EncodeUrl = Base64Encoder.encode(
                            (url.split("//")[0]
                                    + "//"
                                    + splitArray[0]
                                    + "/").getBytes()
                    );
                    builder.append(base64EncodeUrl);
                    for (int i = 1; i < splitArray.length; i++) {
                        builder.append("/").append(splitArray[i]);
                    }
                }
            }
        }
        return builder.toString();
    }
}
