/*
 * Mutable holder handed around to describe what to play on one channel: its ids and name, the play
 * type, the url, the try-see allowance and the time-shift bounds. Every field is public and set as
 * given, with no checks between fields.
 */
package com.dalsaria.standard.live.livemanager.bean;

/**
 * What to play on a channel: play type ("3" live, "2" time shift, "1" playback), the url, the try-see seconds and the time-shift bounds.
 */
public class CommonChannelPlayBean {

    public String channelId;
    public String cateId;
    public String name;
    /**
     * This is kept as a String, so compare it with equals against "3", "2" or "1", not with ==.
     */
    public String playType;
    public String playUrl;
    /**
     * Seconds, per the class comment, while TryChannelBean keeps milliseconds, so convert when
     * copying between them.
     */
    public int tryTimes;
    /**
     * Nothing checks that bTimeShift is not after eTimeShift.
     */
    public long bTimeShift;
    public long eTimeShift;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlayType() {
        return playType;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public int getTryTimes() {
        return tryTimes;
    }

    public void setTryTimes(int tryTimes) {
        this.tryTimes = tryTimes;
    }

    public long getBTimeShift() {
        return bTimeShift;
    }

    public void setBTimeShift(long bTimeShift) {
        this.bTimeShift = bTimeShift;
    }

    /**
     * The lower-case e in this accessor's name differs from getBTimeShift; callers must use these
     * exact names.
     */
    public long geteTimeShift() {
        return eTimeShift;
    }

    public void seteTimeShift(long eTimeShift) {
        this.eTimeShift = eTimeShift;
    }
}
