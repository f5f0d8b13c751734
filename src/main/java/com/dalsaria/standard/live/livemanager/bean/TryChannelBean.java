package com.dalsaria.standard.live.livemanager.bean;

/**
 * Try-see state of one paid channel, kept across sessions: allowed time and time already watched (ms), and whether the try is over.
 */
public class TryChannelBean {

    public String channelId;
    /**
     * This is in milliseconds, while CommonChannelPlayBean.tryTimes is in seconds: 30 s there is
     * 30000 here.
     */
    public long tryTime;
    public long havePlayTime;
    /**
     * This is kept apart from the two times and must be set explicitly. Nothing here derives it
     * from them.
     */
    public boolean tryFinish;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public long getTryTime() {
        return tryTime;
    }

    public void setTryTime(long tryTime) {
        this.tryTime = tryTime;
    }

    public long getHavePlayTime() {
        return havePlayTime;
    }

    public void setHavePlayTime(long havePlayTime) {
        this.havePlayTime = havePlayTime;
    }

    public boolean isTryFinish() {
        return tryFinish;
    }

    public void setTryFinish(boolean tryFinish) {
        this.tryFinish = tryFinish;
    }
}
