/*
 * Base of every area request: a user id plus a channel id and a start and end time.
 * LiveProgramListRequest uses these fields without adding its own. All four are plain public
 * fields with no checks.
 */
package com.dalsaria.standard.live.livemanager.request;

/**
 * What every area request carries: the user.
 */
public class BaseRequest {

    public String userId;
    public String channelId;
    /**
     * These are the bounds of a guide window; nothing checks that startTime is not after endTime.
     */
    public long startTime;
    public long endTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
