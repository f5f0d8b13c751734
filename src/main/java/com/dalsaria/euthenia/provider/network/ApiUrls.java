/*
 * Holds the API root addresses and the endpoint URLs; every endpoint shown is built from the
 * production root, and all of them are compile-time constants.
 */
package com.dalsaria.euthenia.provider.network;

/**
 * <p>描述：静态域名表</p>
 */
public final class ApiUrls {

    /**
     * API的根地址
     */
    public static final String baseUrl = "http://esmapi.service.example/";
    public static final String testBaseUrl = "http://esmapitest.service.example/";

    /**
     * 终端与应用信息的接口地址
     */
    public static final String terminalInfoUrl = baseUrl + "dbzs/m1/terminalInfo.do";
    public static final String appInfoUrl = baseUrl + "dbzs/m1/appInfo.do";
    public static final String terminalActiveUrl = baseUrl + "dbzs/m1/terminalActive.do";
    public static final String appActiveInfoUrl = baseUrl + "dbzs/m1/appActiveInfo.do";
}
