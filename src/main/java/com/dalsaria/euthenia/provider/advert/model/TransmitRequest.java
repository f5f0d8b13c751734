/*
 * Builds one report about a shown ad. It records which placement and ad, when the ad was displayed
 * and for how long, its key and signature, the app version and package, and whether it was
 * triggered. It also records a result URL, source, position, close date, and the daily, total and
 * type values of frequency control. The constructor stamps a uuid from
 * AdCursorMapper.generateUuid, and setUuid can replace it. Fields are nullable wrappers with plain
 * getters and setters, so absence is null throughout. getRetryCountOrDefault reads the retry count
 * as an int.
 */
package com.dalsaria.euthenia.provider.advert.model;

import com.dalsaria.euthenia.provider.dal.db.mapper.AdCursorMapper;

import java.io.Serializable;

/**
 * 广告数据上报请求
 */

public class TransmitRequest implements Serializable {

    /**
     * The key strings are the field names in snake case. AD_ID_KEY is "ad_id", as in Monitor,
     * while AdContent, Advertisement and FreqControl use "adid" for the same id.
     */
    public static final String TRANSMIT_REQUEST_KEY = "transmit_request";

    public static final String PLACEMENT_ID_KEY = "placement_id";
    public static final String DISPLAY_TIME_KEY = "display_time";
    public static final String DURATION_KEY = "duration";
    public static final String AD_KEY_KEY = "ad_key";
    public static final String APP_VERSION_KEY = "app_version";
    public static final String RETRY_COUNT_KEY = "retry_count";
    public static final String PACKAGE_NAME_KEY = "package_name";
    public static final String IS_TRIGGERED_KEY = "is_triggered";
    public static final String UUID_KEY = "uuid";
    public static final String RESULT_URL_KEY = "result_url";
    public static final String CLOSE_DATE_KEY = "close_date";
    public static final String AD_FROM_KEY = "ad_from";
    public static final String DAILY_FREQ_KEY = "daily_freq";
    public static final String TOTAL_FREQ_KEY = "total_freq";
    public static final String FREQ_TYPE_KEY = "freq_type";
    public static final String AD_SIGN_KEY = "ad_sign";
    public static final String AD_POSITION_KEY = "ad_position";
    public static final String AD_ID_KEY = "ad_id";

    public String uuid;
    /*展示位ID*/
    public Long placementId;
    /*广告展示时间*/
    public Long displayTime;
    /*广告展示时长*/
    public Integer duration;
    /*广告key*/
    public String adKey;
    /*广告签名*/
    public String adSign;
    /*当前app版本*/
    public String appVersion;
    /*结果url*/
    public String resultUrl;
    /*重试次数*/
    public Integer retryCount;
    /*套壳包名*/
    public String packageName;
    /*是否触发广告事件*/
    public Integer isTriggered;
    /*广告ID*/
    public Long adId;
    /*广告位置*/
    public Integer adPosition;
    /*广告来源*/
    public Integer adFrom;
    /*到期时间*/
    public Long closeDate;
    /*日频控*/
    public Integer dailyFreq;
    /*总频控*/
    public Integer totalFreq;
    /*频控类型*/
    public Integer freqType;

    /**
     * Assigns uuid before any setter runs; a later setUuid replaces it.
     */
    public TransmitRequest() {
        uuid = AdCursorMapper.generateUuid();
    }

    public String getUuid() {
        return uuid;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAdKey() {
        return adKey;
    }

    public Long getPlacementId() {
        return placementId;
    }

    public Long getDisplayTime() {
        return displayTime;
    }

    public Integer getRetryCount() {
        return retryCount;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * isTriggered is an Integer, not a boolean, so callers interpret its value themselves and must
     * check for null before unboxing.
     */
    public Integer getIsTriggered() {
        return isTriggered;
    }

    public String getResultUrl() {
        return resultUrl;
    }

    public Long getCloseDate() {
        return closeDate;
    }

    /**
     * Returns null when no duration was recorded. There is no OrDefault variant, so callers that
     * unbox it must check for null.
     */
    public Integer getDuration() {
        return duration;
    }

    public Integer getAdFrom() {
        return adFrom;
    }

    public String getAdSign() {
        return adSign;
    }

    public Long getAdId() {
        return adId;
    }

    /**
     * Returns the stored value as is. Unlike Advertisement.getAdPosition, a null here is not
     * replaced by the splash id.
     */
    public Integer getAdPosition() {
        return adPosition;
    }

    public Integer getDailyFreq() {
        return dailyFreq;
    }

    public Integer getTotalFreq() {
        return totalFreq;
    }

    public Integer getFreqType() {
        return freqType;
    }

    @Override
    public String toString() {
        // The text leaves out adSign, adFrom, closeDate, dailyFreq, totalFreq and freqType, so a
        // logged request does not show them.
        return "TransmitRequest{" +
                "uuid=" + uuid +
                ", appVersion='" + appVersion + '\'' +
                ", adKey='" + adKey + '\'' +
                ", placementId=" + placementId +
                ", displayTime=" + displayTime +
                ", retryCount=" + retryCount +
                ", packageName='" + packageName + '\'' +
                ", isTriggered=" + isTriggered +
                ", resultUrl=" + resultUrl +
                ", duration=" + duration +
                ", adId=" + adId +
                ", adPosition=" + adPosition +
                '}';
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setResultUrl(String resultUrl) {
        this.resultUrl = resultUrl;
    }

    public void setAdSign(String adSign) {
        this.adSign = adSign;
    }

    public void setTotalFreq(Integer totalFreq) {
        this.totalFreq = totalFreq;
    }

    /**
     * Stores the value as a bare Integer; this class gives its values no meaning.
     */
    public void setFreqType(Integer freqType) {
        this.freqType = freqType;
    }

    public void setPlacementId(Long placementId) {
        this.placementId = placementId;
    }

    public void setDisplayTime(Long displayTime) {
        this.displayTime = displayTime;
    }

    public void setCloseDate(Long closeDate) {
        this.closeDate = closeDate;
    }

    public void setAdFrom(Integer adFrom) {
        this.adFrom = adFrom;
    }

    public void setAdPosition(Integer adPosition) {
        this.adPosition = adPosition;
    }

    public void setDailyFreq(Integer dailyFreq) {
        this.dailyFreq = dailyFreq;
    }

    /**
     * Overwrites the count directly; nothing in this class increments it.
     */
    public void setRetryCount(Integer retryCount) {
        this.retryCount = retryCount;
    }

    public void setIsTriggered(Integer isTriggered) {
        this.isTriggered = isTriggered;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public void setAdId(Long adId) {
        this.adId = adId;
    }

    /**
     * Returns retryCount when it is non-null, otherwise defVal.
     */
    public int getRetryCountOrDefault(int defVal) {
        return retryCount != null ? retryCount : defVal;
    }
}
