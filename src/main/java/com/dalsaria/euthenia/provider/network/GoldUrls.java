/*
 * Builds the full endpoint URLs for a set of backend services. initHostMap fills the shared
 * hostMap with nine base hosts keyed by service name. Most getters then pick a host by the channel
 * ("alidb", "aligamedb" or anything else) and append a fixed path. initHostMap must run before any
 * getter; otherwise hostMap.get returns null and the URL starts with "null". switchUrl moves a URL
 * to the other CDN suffix and overwrites that host's entry, so later getters also use the switched
 * domain.
 */
package com.dalsaria.euthenia.provider.network;

import android.text.TextUtils;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.util.log.Logger2;

import java.util.HashMap;

/**
 * <p>描述：域名管理</p>
 */
public final class GoldUrls {

    /**
     * The two CDN domain suffixes that switchUrl toggles between; initHostMap builds every host
     * with the first one.
     */
    public static final String tymcdnSuffix = ".cdn-a.example";
    public static final String zndsSuffix = ".cdn-b.example";

    /**
     * 测试域名
     */
    public static final String testCdnUrl = "https://etest.cdn-c.example";

    /**
     * Each key is both a hostMap key and the first label of its host name. switchUrl relies on
     * this, because it uses the text before the first '.' of a URL as the key it overwrites.
     */
    public static final String gameSwKey = "eyungamesw";
    public static final String gameApiKey = "eyungameapi";
    public static final String gameSdkKey = "eyungamesdk";

    public static final String osSdkKey = "eyunossdk";
    public static final String osApiKey = "eyunosapi";
    public static final String osSwKey = "eyunossw";

    public static final String sdkKey = "esdk";
    public static final String apiKey = "eapi";
    public static final String swKey = "esw";

    /**
     * Read once when the class is initialised, so a later channel change in the ad manager does
     * not change which hosts are chosen.
     */
    public static final String channel = DalsariaAdManager.getInstance().getChannel();

    /**
     * Plain mutable map shared by all getters and written by both initHostMap and switchUrl.
     */
    public static HashMap<String, String> hostMap = new HashMap<>(16);

    public static void initHostMap() {
        hostMap.put(gameSwKey, "http://" + gameSwKey + tymcdnSuffix);
        hostMap.put(gameApiKey, "http://" + gameApiKey + tymcdnSuffix);
        hostMap.put(gameSdkKey, "https://" + gameSdkKey + tymcdnSuffix);

        hostMap.put(osSdkKey, "https://" + osSdkKey + tymcdnSuffix);
        hostMap.put(osApiKey, "http://" + osApiKey + tymcdnSuffix);
        hostMap.put(osSwKey, "http://" + osSwKey + tymcdnSuffix);

        hostMap.put(sdkKey, "https://" + sdkKey + tymcdnSuffix);
        hostMap.put(apiKey, "http://" + apiKey + tymcdnSuffix);
        hostMap.put(swKey, "http://" + swKey + tymcdnSuffix);
    }

    /**
     * Channel "alidb" uses the os sdk host, "aligamedb" the game sdk host, and any other channel,
     * including null, the plain sdk host.
     */
    public static String getMaterialsUrl() {
        if ("alidb".equals(channel)) {
            return hostMap.get(osSdkKey) + "/dbGold/v1/getMaterials.do";
        } else if ("aligamedb".equals(channel)) {
            return hostMap.get(gameSdkKey) + "/dbGold/v1/getMaterials.do";
        } else {
            return hostMap.get(sdkKey) + "/dbGold/v1/getMaterials.do";
        }
    }

    /**
     * Uses the api hosts, with the same channel order as getMaterialsUrl.
     */
    public static String deviceRegisterUrl() {
        if ("alidb".equals(channel)) {
            return hostMap.get(osApiKey) + "/dbGold/v1/deviceRegister.do";
        } else if ("aligamedb".equals(channel)) {
            return hostMap.get(gameApiKey) + "/dbGold/v1/deviceRegister.do";
        } else {
            return hostMap.get(apiKey) + "/dbGold/v1/deviceRegister.do";
        }
    }

    /**
     * Uses the sw hosts for all three channels.
     */
    public static String sdkSwitchUrl() {
        if ("alidb".equals(channel)) {
            return hostMap.get(osSwKey) + "/dbGold/v1/sdkSwitch.do";
        } else if ("aligamedb".equals(channel)) {
            return hostMap.get(gameSwKey) + "/dbGold/v1/sdkSwitch.do";
        } else {
            return hostMap.get(swKey) + "/dbGold/v1/sdkSwitch.do";
        }
    }

    public static String expiryDateUrl() {
        if ("alidb".equals(channel)) {
            return hostMap.get(osSwKey) + "/dbGold/v1/getExpiryDate.do";
        } else if ("aligamedb".equals(channel)) {
            return hostMap.get(gameSwKey) + "/dbGold/v1/getExpiryDate.do";
        } else {
            return hostMap.get(swKey) + "/dbGold/v1/getExpiryDate.do";
        }
    }

    /**
     * The two named channels use their sw hosts, but the default channel uses the plain api host.
     */
    public static String liveRevealUrl() {
        if ("alidb".equals(channel)) {
            return hostMap.get(osSwKey) + "/dbGold/v1/liveReveal.do";
        } else if ("aligamedb".equals(channel)) {
            return hostMap.get(gameSwKey) + "/dbGold/v1/liveReveal.do";
        } else {
            return hostMap.get(apiKey) + "/dbGold/v1/liveReveal.do";
        }
    }

    public static String diskAuthUrl() {
        if ("alidb".equals(channel)) {
            return hostMap.get(osSwKey) + "/dbGold/v1/diskAuth.do";
        } else if ("aligamedb".equals(channel)) {
            return hostMap.get(gameSwKey) + "/dbGold/v1/diskAuth.do";
        } else {
            return hostMap.get(swKey) + "/dbGold/v1/diskAuth.do";
        }
    }

    public static String monitorStatisticsUrl() {
        if ("alidb".equals(channel)) {
            return hostMap.get(osSwKey) + "/dbGold/v1/monitorStatisticsResult.do";
        } else if ("aligamedb".equals(channel)) {
            return hostMap.get(gameSwKey) + "/dbGold/v1/monitorStatisticsResult.do";
        } else {
            return hostMap.get(swKey) + "/dbGold/v1/monitorStatisticsResult.do";
        }
    }

    /**
     * Host choice matches liveRevealUrl: sw hosts for the named channels and the api host by
     * default.
     */
    public static String postActivityUrl() {
        if ("alidb".equals(channel)) {
            return hostMap.get(osSwKey) + "/dbGold/v1/postActivityInfo.do";
        } else if ("aligamedb".equals(channel)) {
            return hostMap.get(gameSwKey) + "/dbGold/v1/postActivityInfo.do";
        } else {
            return hostMap.get(apiKey) + "/dbGold/v1/postActivityInfo.do";
        }
    }

    /**
     * Same host choice as postActivityUrl, but on the v2 path.
     */
    public static String doClickUrl() {
        if ("alidb".equals(channel)) {
            return hostMap.get(osSwKey) + "/dbGold/v2/doClick.do";
        } else if ("aligamedb".equals(channel)) {
            return hostMap.get(gameSwKey) + "/dbGold/v2/doClick.do";
        } else {
            return hostMap.get(apiKey) + "/dbGold/v2/doClick.do";
        }
    }

    /**
     * Sw hosts for all channels, under the "/m/" path segment.
     */
    public static String validResultUrl() {
        if ("alidb".equals(channel)) {
            return hostMap.get(osSwKey) + "/dbGold/m/v1/getValidResult.do";
        } else if ("aligamedb".equals(channel)) {
            return hostMap.get(gameSwKey) + "/dbGold/m/v1/getValidResult.do";
        } else {
            return hostMap.get(swKey) + "/dbGold/m/v1/getValidResult.do";
        }
    }

    /**
     * No channel check: every channel gets the plain api host. The path has no ".do" ending.
     */
    public static String reportAppResultUrl() {
        return hostMap.get(apiKey) + "/dbGold/v2/reportAppResult";
    }

    public static String doAppJumpUrl(){
        return hostMap.get(apiKey) + "/dbGold/v2/doAppJump.do";
    }

    public static String getMaterialsV3Url() {
        return hostMap.get(apiKey) + "/dbGold/v3/getMaterials.do";
    }

    public static String reportAppResultV3Url() {
        return hostMap.get(apiKey) + "/dbGold/v3/reportAppResult.do";
    }

    /**
     * Built from the fixed test URL rather than hostMap, so neither initHostMap nor switchUrl
     * changes it.
     */
    public static String reportMaterialResultUrl() {
        return testCdnUrl + "/dbGold/v2/reportMaterialResult.do";
    }

    public static String replenishMaterialUrl() {
        return hostMap.get(sdkKey) + "/dbGold/v1/getReplenishMaterial";
    }

    public static String transmitReplenishUrl() {
        return hostMap.get(apiKey) + "/dbGold/v2/transmitReplenish";
    }

    public static String transmitResultUrl(String cdnUrl) {
        if (TextUtils.isEmpty(cdnUrl)) {
            String url;
            if ("alidb".equals(channel)) {
                url = hostMap.get(osApiKey) + "/dbGold/v2/transmitResult.do";
            } else if ("aligamedb".equals(channel)) {
                url = hostMap.get(gameApiKey) + "/dbGold/v2/transmitResult.do";
            } else {
                url = hostMap.get(apiKey) + "/dbGold/v2/transmitResult.do";
            }
            return url;
        } else {
            return cdnUrl + "/dbGold/v2/transmitResult.do";
        }
    }

    /**
     * 切换URL对应的环境
     *
     * @param sourceUrl 原始地址
     * @param oldEnv    地址中旧的域名后缀；为 tymcdnSuffix 时切换到 zndsSuffix，否则切换到 tymcdnSuffix
     */
    public static String switchUrl(String sourceUrl, String oldEnv) {
        try {
            if (!TextUtils.isEmpty(sourceUrl)) {
                String host;
                String endPoint = sourceUrl.substring(sourceUrl.indexOf(oldEnv) + oldEnv.length(), sourceUrl.length());
                boolean httpsFlag = sourceUrl.contains("https://");
                if (httpsFlag) {
                    host = sourceUrl.substring(sourceUrl.indexOf("https://") + 8, sourceUrl.indexOf("."));
                } else {
                    host = sourceUrl.substring(sourceUrl.indexOf("http://") + 7, sourceUrl.indexOf("."));
                }
                String pro = httpsFlag ? "https://" : "http://";
                String beSwitchUrl = pro + host + (oldEnv.equals(tymcdnSuffix) ? zndsSuffix : tymcdnSuffix);
                // Overwrites the shared entry, so later getters that use this key return the
                // switched domain until initHostMap runs again.
                hostMap.put(host, beSwitchUrl);
                return beSwitchUrl + endPoint;
            }
            // A null or empty source returns an empty string instead of a URL.
            return "";
        } catch (Exception e) {
            // Any exception is logged and turns into an empty result, for example when the URL has
            // no '.' or oldEnv is null.
            Logger2.e("Url#switchUrl", e);
        }
        return "";
    }
}
