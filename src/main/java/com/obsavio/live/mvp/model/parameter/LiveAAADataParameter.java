package com.obsavio.live.mvp.model.parameter;

/**
 * 直播鉴权数据: the channel and the video type asked for.
 */
public class LiveAAADataParameter extends BaseAAADataParameter {
    /**
     * tv_channel and videoType stay null until set. Make one per request.
     */
    public String tv_channel;
    public String videoType;

    public void setTv_channel(String tv_channel) {
        this.tv_channel = tv_channel;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }
}
