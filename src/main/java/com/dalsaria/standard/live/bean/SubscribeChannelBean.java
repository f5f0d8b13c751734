/*
 * Holds one programme booking: the category, channel and programme identifiers and names, plus a
 * booking start time. They are plain public fields with matching getters and setters, and nothing
 * is checked on the way in or out.
 */
package com.dalsaria.standard.live.bean;

/**
 * Fields are public, so callers may write them directly and skip the setters; both paths share the
 * same storage. Unset strings stay null and startTime stays 0.
 */
public class SubscribeChannelBean {

    /**
     * 分类id
     */
    public String cateId;

    /**
     * 频道
     */
    public String channelId;

    /**
     * 频道名称
     */
    public String channelName;


    /**
     * 节目id
     */
    public String epgId;

    /**
     * 节目名称
     */
    public String epgName;

    /**
     * 预约开始时间
     */
    public long startTime;


    public String getCateId() {
        return cateId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getEpgId() {
        return epgId;
    }

    public String getEpgName() {
        return epgName;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setEpgId(String epgId) {
        this.epgId = epgId;
    }

    public void setEpgName(String epgName) {
        this.epgName = epgName;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
