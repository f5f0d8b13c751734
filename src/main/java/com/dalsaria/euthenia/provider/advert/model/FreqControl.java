/*
 * Holds the frequency-control state for one ad. It keeps a scope type with its derived scope
 * package name, the daily and total caps, the shown count for each, and the time of the last daily
 * show. setFreqScope and refreshScopePackageName both rebuild scopePackageName from freqScope
 * through ScopeNames.toScopeName, the same way AdPlacement derives its own copy. The OrDefault
 * getters let callers compare counts against caps without unboxing nulls.
 */
package com.dalsaria.euthenia.provider.advert.model;

import com.dalsaria.euthenia.provider.database.ScopeNames;

import java.io.Serializable;

/**
 * 请求各广告位(启动页、退出页等)，频控需要的信息
 */

public class FreqControl implements Serializable {

    public static final String FREQ_CONTROL_KEY = "freq_control";

    /*广告ID*/
    public static final String AD_ID_KEY = "adid";
    public static final String SCOPE_PACKAGE_NAME_KEY = "scope_package_name";
    public static final String FREQ_SCOPE_KEY = "freq_scope";
    public static final String DAILY_FREQ_KEY = "daily_freq";
    public static final String TOTAL_FREQ_KEY = "total_freq";
    public static final String DAILY_FREQ_COUNT_KEY = "daily_freq_count";
    public static final String TOTAL_FREQ_COUNT_KEY = "total_freq_count";
    public static final String DAILY_FREQ_TIME_KEY = "daily_freq_time";

    /*广告ID*/
    public Long adId;
    /*频控范围类型*/
    public Integer freqScope;
    /*频控作用包名*/
    public String scopePackageName;
    /*日频控*/
    public Integer dailyFreq;
    /*总频控*/
    public Integer totalFreq;

    /*日频控显示次数*/
    public Integer dailyFreqCount;
    /*总频控显示次数*/
    public Integer totalFreqCount;
    /*记录上一次显示日频控时间*/
    public Long dailyFreqTime;

    public Long getAdId() {
        return adId;
    }

    public String getScopePackageName() {
        return scopePackageName;
    }

    public Integer getFreqScope() {
        return freqScope;
    }

    /**
     * Needed when freqScope was written through the public field, since only setFreqScope
     * refreshes the name by itself.
     */
    public void refreshScopePackageName() {
        scopePackageName = ScopeNames.toScopeName(freqScope);
    }

    public Integer getDailyFreq() {
        return dailyFreq;
    }

    public Integer getTotalFreq() {
        return totalFreq;
    }

    public Integer getDailyFreqCount() {
        return dailyFreqCount;
    }

    public Integer getTotalFreqCount() {
        return totalFreqCount;
    }

    public Long getDailyFreqTime() {
        return dailyFreqTime;
    }

    @Override
    public String toString() {
        return "FreqControl{" +
                ", adId=" + adId +
                ", scopePackageName='" + scopePackageName + '\'' +
                ", freqScope=" + freqScope +
                ", dailyFreq=" + dailyFreq +
                ", totalFreq=" + totalFreq +
                ", dailyFreqCount=" + dailyFreqCount +
                ", totalFreqCount=" + totalFreqCount +
                ", dailyFreqTime=" + dailyFreqTime +
                '}';
    }

    public void setAdId(Long adId) {
        this.adId = adId;
    }

    public void setDailyFreq(Integer dailyFreq) {
        this.dailyFreq = dailyFreq;
    }

    public void setTotalFreq(Integer totalFreq) {
        this.totalFreq = totalFreq;
    }

    public void setDailyFreqCount(Integer dailyFreqCount) {
        this.dailyFreqCount = dailyFreqCount;
    }

    public void setTotalFreqCount(Integer totalFreqCount) {
        this.totalFreqCount = totalFreqCount;
    }

    /**
     * Overrides the derived name; a later setFreqScope or refreshScopePackageName replaces it
     * again.
     */
    public void setScopePackageName(String scopePackageName) {
        this.scopePackageName = scopePackageName;
    }

    /**
     * Returns totalFreq, or defVal when totalFreq is null. For example, null with defVal 0 gives
     * 0, while a stored 10 gives 10 whatever defVal is.
     */
    public int getTotalFreqOrDefault(int defVal) {
        return totalFreq != null ? totalFreq : defVal;
    }

    /**
     * Same null substitution for the daily shown count. For example, null with defVal 0 gives 0.
     */
    public int getDailyFreqCountOrDefault(int defVal) {
        return dailyFreqCount != null ? dailyFreqCount : defVal;
    }

    public int getTotalFreqCountOrDefault(int defVal) {
        return totalFreqCount != null ? totalFreqCount : defVal;
    }

    /**
     * Stores freqScope before rebuilding the name, so scopePackageName is derived from the new
     * value and not the old one.
     */
    public void setFreqScope(Integer freqScope) {
        this.freqScope = freqScope;
        refreshScopePackageName();
    }

    public void setDailyFreqTime(Long dailyFreqTime) {
        this.dailyFreqTime = dailyFreqTime;
    }

    /**
     * For example, a null dailyFreq with defVal 3 gives 3.
     */
    public int getDailyFreqOrDefault(int defVal) {
        return dailyFreq != null ? dailyFreq : defVal;
    }

    /**
     * Returns the stored time of the last daily show, or defVal when dailyFreqTime is null. For
     * example, null with defVal 0 gives 0.
     */
    public long getDailyFreqTimeOrDefault(long defVal) {
        return dailyFreqTime != null ? dailyFreqTime : defVal;
    }
}
