/*
 * Request for a play address: the common EPG fields, the video and its time window, and the
 * authTimestamp and playAuthSign from a LiveAAAEntity. Fields left unset stay null, and toMap
 * leaves them out.
 */
package com.obsavio.live.mvp.model.parameter;

/**
 * 播放地址请求参数
 */
public class PlayAddressParameter extends BaseEpgParameter {
    public String videoId;
    public String videoType;
    public String beginTime;
    public String endTime;
    public String authTimestamp;
    public String playAuthSign;

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setAuthTimestamp(String authTimestamp) {
        this.authTimestamp = authTimestamp;
    }

    public void setPlayAuthSign(String playAuthSign) {
        this.playAuthSign = playAuthSign;
    }
}
