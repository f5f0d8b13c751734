/*
 * Top-level settings object read from JSON by Gson. Each field is bound to a snake_case key
 * through SerializedName, and the getters return the stored values unchanged. If a key is absent,
 * its field keeps the Java default: null for strings and lists, 0 for ints.
 */
package com.teldefen.newlive.model.livelist.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveConfig {
    @SerializedName("ad_main_config")
    public String adMainConfig;
    /**
     * Read as a plain int; this class makes no check on its range or meaning.
     */
    @SerializedName("ad_start_switch")
    public int adStartSwitch;
    /**
     * The ids read from ad_stat_epgids; when the key is missing this is null, not an empty list.
     */
    @SerializedName("ad_stat_epgids")
    public List<String> adStatEpgids;
    @SerializedName("ad_stat_prefix")
    public String adStatPrefix;
    @SerializedName("ads_config_url")
    public String adsConfigUrl;
    @SerializedName("ads_url")
    public String adsUrl;
    @SerializedName("auth_mode")
    public String authMode;
    /**
     * Read as an int, so a JSON value with a fractional part, or one outside the int range, makes
     * the Gson parse fail.
     */
    @SerializedName("cache_config_refresh")
    public int cacheConfigRefresh;
    @SerializedName("cat_epg_tpl")
    public String catEpgTpl;
    /**
     * The channel_list key is kept here as a single string, not as decoded channel records.
     */
    @SerializedName("channel_list")
    public String channelList;
    @SerializedName("epgid_for_timeshift_url")
    public String epgidForTimeshiftUrl;
    @SerializedName("item_epg_tpl")
    public String itemEpgTpl;
    /**
     * Both version values are strings, so comparing them compares text unless a caller parses them
     * first.
     */
    @SerializedName("live_list_version")
    public String liveListVersion;
    @SerializedName("problem_url")
    public String problemUrl;
    @SerializedName("program_layer")
    public String programLayer;
    @SerializedName("program_layer_version")
    public String programLayerVersion;
    @SerializedName("rec_info_for_mobile")
    public String recInfoForMobile;
    @SerializedName("vod_default_tpl")
    public String vodDefaultTpl;
    @SerializedName("vod_stat_prefix")
    public String vodStatPrefix;


    /**
     * Like every getter below, returns the field as read, with no defaults filled in.
     */
    public String getAdMainConfig() {
        return adMainConfig;
    }

    public int getAdStartSwitch() {
        return adStartSwitch;
    }

    public List<String> getAdStatEpgids() {
        return adStatEpgids;
    }

    public String getAdStatPrefix() {
        return adStatPrefix;
    }

    public String getAdsConfigUrl() {
        return adsConfigUrl;
    }

    public String getAdsUrl() {
        return adsUrl;
    }

    public String getAuthMode() {
        return authMode;
    }

    public int getCacheConfigRefresh() {
        return cacheConfigRefresh;
    }

    public String getCatEpgTpl() {
        return catEpgTpl;
    }

    public String getChannelList() {
        return channelList;
    }

    public String getEpgidForTimeshiftUrl() {
        return epgidForTimeshiftUrl;
    }

    public String getItemEpgTpl() {
        return itemEpgTpl;
    }

    public String getLiveListVersion() {
        return liveListVersion;
    }

    public String getProblemUrl() {
        return problemUrl;
    }

    public String getProgramLayer() {
        return programLayer;
    }

    public String getProgramLayerVersion() {
        return programLayerVersion;
    }

    public String getRecInfoForMobile() {
        return recInfoForMobile;
    }

    public String getVodDefaultTpl() {
        return vodDefaultTpl;
    }

    public String getVodStatPrefix() {
        return vodStatPrefix;
    }
}
