/*
 * Serializable holder for one programme of a channel guide. Status and the two timestamps are
 * stored as set, and nothing here derives status from the times, so whoever fills the bean keeps
 * them consistent. There is no serialVersionUID, so adding or renaming fields changes the default
 * id and stops older serialized copies from being read.
 */
package com.dalsaria.standard.live.livemanager.bean;

import java.io.Serializable;

/**
 * One programme of a channel guide; status 0 not started, 1 on air, 2 ended.
 */
public class CommonChannelProgramBean implements Serializable {

    public String channelId;
    public String epgId;
    public String name;
    public long startTimeStamp;
    public long endTimeStamp;
    /**
     * Only 0, 1 and 2 have a meaning; the setter accepts any int.
     */
    public int status;
    public int isSub;
    /**
     * The spelling differs from isSub, and its getter and setter follow it.
     */
    public int isreplay;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getEpgId() {
        return epgId;
    }

    public void setEpgId(String epgId) {
        this.epgId = epgId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public void setStartTimeStamp(long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    public long getEndTimeStamp() {
        return endTimeStamp;
    }

    public void setEndTimeStamp(long endTimeStamp) {
        this.endTimeStamp = endTimeStamp;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsSub() {
        return isSub;
    }

    public void setIsSub(int isSub) {
        this.isSub = isSub;
    }

    public int getIsreplay() {
        return isreplay;
    }

    public void setIsreplay(int isreplay) {
        this.isreplay = isreplay;
    }
}
