package com.obsavio.live.mvp.model.entity;

/**
 * 直播鉴权结果: type "pass" (rights) or "half" (trial, tryTimes); authTimestamp and playAuthSign go
 * with the play address request.
 */
public class LiveAAAEntity {
    public String type;
    /**
     * tryTimes matters only for type "half". Being an int, it reads 0 when unset.
     */
    public int tryTimes;
    public String authTimestamp;
    public String playAuthSign;

    public String getType() {
        return type;
    }

    public int getTryTimes() {
        return tryTimes;
    }

    public String getAuthTimestamp() {
        return authTimestamp;
    }

    public String getPlayAuthSign() {
        return playAuthSign;
    }
}
