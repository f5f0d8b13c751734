/*
 * Settings value for a signal source, holding the source value and the number of the table where
 * its label string lives.
 */
package com.dalsaria.lerad.entity.settings;

public class SettingsVideoValue extends BaseSettingsValue {

    /**
     * 信号源值
     */
    public int value;
    /**
     * 信号源值对应的字符串所在的表
     */
    public int videoDegree;

    public int getValue() {
        return value;
    }

    public int getVideoDegree() {
        return videoDegree;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setVideoDegree(int videoDegree) {
        this.videoDegree = videoDegree;
    }

    /**
     * This is the only constructor, so both ints must be supplied; unlike the switch and zoom
     * value classes, there is no no-arg form.
     */
    public SettingsVideoValue(int value, int videoDegree) {
        this.value = value;
        this.videoDegree = videoDegree;
    }

    /**
     * Prints both fields, for example SettingsVideoValue{value=2, videoDegree=1}.
     */
    @Override
    public String toString() {
        return "SettingsVideoValue{" +
                "value=" + value +
                ", videoDegree=" + videoDegree +
                '}';
    }
}
