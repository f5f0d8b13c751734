/*
 * Serializable holder of the programme shown in playback or time shift: id, name, start and end,
 * stored as set with no check that start precedes end.
 */
package com.dalsaria.standard.live.livemanager.bean;

import java.io.Serializable;

/**
 * The programme a channel shows in playback or time shift.
 */
public class EpgBean implements Serializable {

    /**
     * These field names match CommonChannelProgramBean's, so a guide entry copies across field by
     * field, with name going to epgName.
     */
    public String epgId;
    public String epgName;
    public long startTimeStamp;
    public long endTimeStamp;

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
}
