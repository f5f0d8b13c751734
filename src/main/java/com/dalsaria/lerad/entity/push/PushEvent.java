/*
 * Push event that adds display details to the base id, type and payload: a show flag, a fixed
 * signal code, the current display time, an end time and a fixed duration. The boxed fields may be
 * null, so several getters take a default or map null to false.
 */
package com.dalsaria.lerad.entity.push;

import com.dalsaria.lerad.entity.SignalEvent;

import java.io.Serializable;

/**
 * descripe：推送事件父类
 */

public class PushEvent extends SignalEvent implements Serializable {

    /**
     * 是否立即显示
     */
    public Boolean isShow = false;
    /**
     * 固定类型开关码(例如房间布线)
     */
    public Integer signalCode;
    /**
     * 房间发送信号当前显示的时间
     */
    public long currentTime;
    /**
     * 类似房间布线哪种样式弹框结束时间
     */
    public Long endDate;
    /**
     * 固定显示的多少秒
     */
    public Long fixedTime;

    public long getCurrentTime() {
        return currentTime;
    }

    /**
     * Falls back to the caller's value when no end time was set; for example, getEndDate(0L) with
     * endDate null returns 0.
     */
    public long getEndDate(long defaultValue) {
        return endDate != null ? endDate : defaultValue;
    }

    /**
     * The int default is widened to long, so getFixedTime(5) returns 5 when fixedTime is null and
     * returns the stored value, say 10, otherwise.
     */
    public long getFixedTime(int defaultFixedTime) {
        return fixedTime == null ? defaultFixedTime : fixedTime;
    }

    public Integer getSignalCode() {
        return signalCode;
    }

    /**
     * A null flag is read as false, so callers always get a primitive answer.
     */
    public boolean isShow() {
        return isShow == null ? false : isShow;
    }

    /**
     * The Long argument is unboxed into the primitive field, so passing null throws a
     * NullPointerException.
     */
    public void setCurrentTime(Long currentTime) {
        this.currentTime = currentTime;
    }

    public void setEndDate(Long endDate) {
        this.endDate = endDate;
    }

    public void setFixedTime(Long fixedTime) {
        this.fixedTime = fixedTime;
    }

    public void setShow(Boolean show) {
        isShow = show;
    }

    public void setSignalCode(Integer signalCode) {
        this.signalCode = signalCode;
    }


    @Override
    public String toString() {
        // The text lists only the show flag, signal code, current time and the inherited id, type
        // and items; endDate and fixedTime do not appear.
        return "PushEvent{" +
                "isShow=" + isShow +
                ", signalCode=" + signalCode +
                ", currentTime=" + currentTime +
                ", id=" + getId() +
                ", type=" + getType() +
                ", items=" + getItems() +
                '}';
    }

    /**
     * Raw accessor that can return null, unlike getEndDate(long), which substitutes a default.
     */
    public Long getEndDate() {
        return endDate;
    }
}
