/*
 * Carries the body of one ad: ids and type, settlement, the material list, weight, display and
 * skip seconds, and the delivery window. It also holds clickability and click parameters, source,
 * position, a fullscreen flag and app information. Fields are nullable wrappers. The OrDefault
 * methods and isClickable substitute a value the caller supplies when a field is null, and
 * getAdPosition substitutes the id of AdPosition.SPLASH. An AdPlacement holds one of these, and
 * each AdContent in contents is one of its materials.
 */
package com.dalsaria.euthenia.provider.advert.model;

import com.dalsaria.euthenia.provider.bll.entry.AdPosition;
import com.dalsaria.euthenia.ui.style.exitad.AppInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 广告主体数据
 */
public class Advertisement implements Serializable {

    public static final String ADVERTISEMENT_KEY = "advertisement";

    /*广告ID*/
    public static final String AD_ID_KEY = "adid";
    public static final String AD_TYPE_KEY = "ad_type";
    public static final String SETTLEMENT_KEY = "settlement";
    /*广告显示秒数*/
    public static final String SECONDS_KEY = "seconds";
    /*投放开始时间*/
    public static final String OPEN_DATE_KEY = "open_date";
    /*投放结束时间*/
    public static final String CLOSE_DATE_KEY = "close_date";
    /*是否为可点广告*/
    public static final String CLICKABLE_KEY = "clickable";
    /*点击事件回传参数*/
    public static final String CLICK_PARAMS_KEY = "click_params";
    /*是否是全屏广告*/
    public static final String IS_FULLSCREEN_KEY = "is_fullscreen";
    public static final String IS_SHOW_AD_KEY = "is_show_ad";
    public static final String AD_FROM_KEY = "ad_from";
    public static final String SKIP_TIME_KEY = "skip_time";
    public static final String URL_KEY = "url";
    public static final String AD_POSITION_KEY = "ad_position";

    /*广告ID*/
    public Long adId;
    /*广告类型*/
    public Integer adType;
    /**
     * This class keeps settlement as text and does not interpret it.
     */
    public String settlement;
    /*广告物料*/
    public List<AdContent> contents;
    /*权重*/
    public Integer weight;
    /*广告显示秒数*/
    public Integer seconds;
    /*投放开始时间*/
    public Long openDate;
    /*投放结束时间*/
    public Long closeDate;
    /*是否为可点广告*/
    public Integer clickable;
    /*点击事件回传参数*/
    public String clickParams;
    /**
     * showAd, adFrom, skipTime and fullscreen are Integers whose values this class gives no
     * meaning. Where an OrDefault helper exists, read through it so a null is never unboxed.
     */
    public Integer showAd;
    public Integer adFrom;
    public Integer skipTime;
    public String url;
    public Integer adPosition;
    public Integer fullscreen;
    /**
     * appEntity holds a single app and appData a list. Both are filled only through their setters
     * or the public fields.
     */
    public AppInfo appEntity;

    public List<AppInfo> appData;


    public Long getAdId() {
        return adId;
    }

    public Integer getAdType() {
        return adType;
    }

    public String getSettlement() {
        return settlement;
    }

    public List<AdContent> getContents() {
        return contents;
    }

    public Integer getSeconds() {
        return seconds;
    }

    public Long getOpenDate() {
        return openDate;
    }

    public Long getCloseDate() {
        return closeDate;
    }

    public Integer getClickable() {
        return clickable;
    }

    public String getClickParams() {
        return clickParams;
    }

    public Integer getShowAd() {
        return showAd;
    }

    public Integer getSkipTime() {
        return skipTime;
    }

    public String getUrl() {
        return url;
    }

    /**
     * A null adPosition is reported as the SPLASH position's id, so every caller of this getter
     * sees a position. For example, null gives AdPosition.SPLASH.getId(), and a stored value is
     * returned unchanged.
     */
    public Integer getAdPosition() {
        return adPosition == null ? AdPosition.SPLASH.getId() : adPosition;
    }

    public Integer getAdFrom() {
        return adFrom;
    }

    public Integer getFullscreen() {
        return fullscreen;
    }

    public List<AppInfo> getAppData() {
        return appData;
    }

    public AppInfo getAppEntity() {
        return appEntity;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so adPosition shows null where getAdPosition would give the
        // splash id. weight appears here, though it has no getter or setter.
        return "Advertisement{" +
                "adId=" + adId +
                ", adType=" + adType +
                ", settlement='" + settlement + '\'' +
                ", contents=" + contents +
                ", seconds=" + seconds +
                ", openDate=" + openDate +
                ", closeDate=" + closeDate +
                ", clickable=" + clickable +
                ", weight=" + weight +
                ", clickParams='" + clickParams + '\'' +
                ", showAd=" + showAd +
                ", adFrom=" + adFrom +
                ", skipTime=" + skipTime +
                ", url='" + url + '\'' +
                ", adPosition=" + adPosition +
                ", isFullscreen=" + fullscreen +
                ", appEntity=" + appEntity +
                ", appData=" + appData +
                '}';
    }

    public void setAdId(Long adId) {
        this.adId = adId;
    }

    public void setSeconds(Integer seconds) {
        this.seconds = seconds;
    }

    public void setCloseDate(Long closeDate) {
        this.closeDate = closeDate;
    }

    public void setShowAd(Integer showAd) {
        this.showAd = showAd;
    }

    public void setSkipTime(Integer skipTime) {
        this.skipTime = skipTime;
    }

    public void setAdPosition(Integer adPosition) {
        this.adPosition = adPosition;
    }

    public void setAdFrom(Integer adFrom) {
        this.adFrom = adFrom;
    }

    public void setFullscreen(Integer fullscreen) {
        this.fullscreen = fullscreen;
    }

    public void setAdType(Integer adType) {
        this.adType = adType;
    }

    /**
     * Returns seconds unboxed, or defaultVal when seconds is null. For example, seconds null with
     * defaultVal 5 gives 5, and a stored 3 gives 3 whatever the default.
     */
    public int getSecondsOrDefault(int defaultVal) {
        return seconds != null ? seconds : defaultVal;
    }

    public void setClickable(Integer clickable) {
        this.clickable = clickable;
    }

    /**
     * Same pattern for skipTime: delaySeconds is used only when skipTime is null.
     */
    public int getSkipTimeOrDefault(int delaySeconds) {
        return skipTime != null ? skipTime : delaySeconds;
    }

    /**
     * Returns adType, or the argument when adType is null. For example, a null adType with -1
     * gives -1.
     */
    public int getAdTypeOrDefault(int i) {
        return adType != null ? adType : i;
    }

    public void setOpenDate(Long openDate) {
        this.openDate = openDate;
    }

    public int getShowAdOrDefault(int defaultVal) {
        return showAd != null ? showAd : defaultVal;
    }

    public void setSettlement(String settlement) {
        this.settlement = settlement;
    }

    /**
     * Long variant for the end of the delivery window. For example, closeDate null with a default
     * of 0 returns 0.
     */
    public long getCloseDateOrDefault(long defaultVal) {
        return closeDate != null ? closeDate : defaultVal;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setContents(List<AdContent> contents) {
        this.contents = contents;
    }

    public void setClickParams(String clickParams) {
        this.clickParams = clickParams;
    }

    public long getOpenDateOrDefault(long defaultVal) {
        return openDate != null ? openDate : defaultVal;
    }

    /**
     * Takes a raw List, so the element type is not checked at compile time. Elements are read back
     * through getAppData as AppInfo.
     */
    public void setAppData(List appData) {
        this.appData = appData;
    }

    /**
     * Any positive clickable counts as clickable: 1 or 2 gives true, while 0 or -1 gives false.
     * defaultVal is used only when clickable is null.
     */
    public boolean isClickable(boolean defaultVal) {
        if (clickable != null) {
            return clickable > 0;
        }
        return defaultVal;
    }

    public void setAppEntity(AppInfo appEntity) {
        this.appEntity = appEntity;
    }

}
