package com.dalsaria.standard.live.util;

import com.dalsaria.standard.live.DalsaRiaLive;

/**
 * 判断分支区域的工具，根据 appKey 判断当前是哪个版本的 App
 */
public class BranchAreaManager {
    public static final String TV_HOME_APP_KEY = "YOUR_TV_HOME_APP_KEY";//tv首页的key
    public static final String BSL_APP_KEY = "YOUR_BSL_APP_KEY";//BSL 版 App 的key
    public static final String OS_APP_KEY = "YOUR_OS_APP_KEY";//OS 版 App 的key

    /**
     * Each check compares a fixed key constant with the app key held by DalsaRiaLive, so at most
     * one of the three can be true.
     */
    public static boolean isTVHome() {
        return TV_HOME_APP_KEY.equals(DalsaRiaLive.getInstance().getAppKey());
    }

    public static boolean isBSL() {
        return BSL_APP_KEY.equals(DalsaRiaLive.getInstance().getAppKey());
    }

    public static boolean isOSLive() {
        return OS_APP_KEY.equals(DalsaRiaLive.getInstance().getAppKey());
    }


    /**
     * 获取当前 appKey + "_" + 用户选择的 areaName
     *
     * @return String
     */
    public static String getOperatorAndAreaName() {
        // With no stored area the result ends in "_", for example "key_".
        return new StringBuffer()
                .append(DalsaRiaLive.getInstance().getAppKey() + "_" + CommonSpUtil.getString(CommonSpUtil.SpKey.AREA_NAME, ""))
                .toString();
    }


}
