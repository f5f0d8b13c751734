/*
 * Reports a battery state, made up of whether the battery is charging and its charge percentage,
 * as a serializable value built through either constructor or the setters.
 */
package com.dalsaria.lerad.event;

import java.io.Serializable;

public class BatteryEvent implements Serializable {

    /**
     * 是否正在充电
     */
    public boolean isInCharged;
    /**
     * 电池当前电量百分比
     */
    public int batteryPercent;

    public BatteryEvent(boolean isInCharged, int batteryPercent){
        this.isInCharged = isInCharged;
        this.batteryPercent = batteryPercent;
    }

    /**
     * Leaves isInCharged false and batteryPercent 0, the Java defaults.
     */
    public BatteryEvent() {
    }

    public int getBatteryPercent() {
        return batteryPercent;
    }

    public boolean isInCharged() {
        return isInCharged;
    }

    /**
     * Stores the value without checking that it lies between 0 and 100.
     */
    public void setBatteryPercent(int batteryPercent) {
        this.batteryPercent = batteryPercent;
    }

    public void setInCharged(boolean inCharged) {
        isInCharged = inCharged;
    }

    @Override
    public String toString() {
        return "BatteryEvent{" +
                "isInCharged=" + isInCharged +
                ", batteryPercent=" + batteryPercent +
                '}';
    }
}
