/*
 * Mutable request data set field by field through setters. Nothing checks the fields, so unset
 * strings stay null and unset numbers stay 0.
 */
package com.dalsaria.standard.live.http.request;

/**
 * A request to subscribe to (or cancel) a programme; cancel and confirm are sent as numbers.
 */
public class SubscribeChannelRequest {

    public String channelId;
    public String cateId;
    public String channelName;
    public String epgId;
    public String epgName;
    public long startTime;
    /**
     * confirm and cancel are plain ints, so a request that never sets them carries 0 for both.
     */
    public int confirm;
    public int cancel;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getEpgId() {
        return epgId;
    }

    public void setEpgId(String epgId) {
        this.epgId = epgId;
    }

    public String getEpgName() {
        return epgName;
    }

    public void setEpgName(String epgName) {
        this.epgName = epgName;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getConfirm() {
        return confirm;
    }

    public void setConfirm(int confirm) {
        this.confirm = confirm;
    }

    /**
     * Despite the boolean-style name, it returns the stored int unchanged.
     */
    public int isCancel() {
        return cancel;
    }

    public void setCancel(int cancel) {
        this.cancel = cancel;
    }
}
