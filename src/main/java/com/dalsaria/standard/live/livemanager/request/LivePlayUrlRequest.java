/*
 * Request for a play url: the category and content of a channel, the play type and the time
 * bounds, on top of BaseRequest's user and channel.
 */
package com.dalsaria.standard.live.livemanager.request;

/**
 * Play url request: channel content, play type and playback/time-shift bounds (ms).
 */
public class LivePlayUrlRequest extends BaseRequest {

    public String cateId;
    public String contentId;
    /**
     * This uses the same codes as CommonChannelPlayBean.playType ("3" live, "2" time shift, "1"
     * playback), held as text.
     */
    public String playType;
    /**
     * Milliseconds; DateFormatUtil.getFullYear turns such a value into the yyyyMMddHHmmss text the
     * HuNan back-end exchanges.
     */
    public long btime;
    public long etime;

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getPlayType() {
        return playType;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public long getBtime() {
        return btime;
    }

    public void setBtime(long btime) {
        this.btime = btime;
    }

    public long getEtime() {
        return etime;
    }

    public void setEtime(long etime) {
        this.etime = etime;
    }
}
