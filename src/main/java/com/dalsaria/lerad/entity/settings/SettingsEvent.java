/*
 * Settings-screen event that adds a platform name, a timestamp, a signal name, a typed value
 * object, the previous signal's data and a numeric value type to the base event. It inherits
 * Serializable from the base class.
 */
package com.dalsaria.lerad.entity.settings;

import com.dalsaria.lerad.entity.SignalEvent;

/**
 * descripe：设置界面信号传递
 */

public class SettingsEvent extends SignalEvent {

    /**
     * 平台：HDMI和房间
     */
    public String platform;
    /**
     * 是否是当前时间发的
     */
    public Long timeMillSec;
    /**
     * 信号名称
     */
    public String name;
    /**
     * 信号对应的value值
     */
    public BaseSettingsValue settingsValue;
    /**
     * 上次信号的数据
     */
    public Object object;
    /**
     * 类型
     */
    public Integer valueType;

    public String getName() {
        return name;
    }

    public Object getObject() {
        return object;
    }

    public String getPlatform() {
        return platform;
    }

    /**
     * Declared as the base value type; the switch, stepless zoom and video value classes all
     * extend it, so a reader must check the runtime type before casting.
     */
    public BaseSettingsValue getSettingsValue() {
        return settingsValue;
    }

    /**
     * Boxed, so it stays null when no timestamp was set.
     */
    public Long getTimeMillSec() {
        return timeMillSec;
    }

    /**
     * Returns the stored code, or the default when it is null: getValueType(-1) gives -1 for an
     * unset type. The result fits SettingsValueType.convert, which turns unmatched codes into
     * UNKNOW.
     */
    public Integer getValueType(int defaultValue) {
        return valueType != null ? valueType : defaultValue;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setSettingsValue(BaseSettingsValue settingsValue) {
        this.settingsValue = settingsValue;
    }

    public void setTimeMillSec(Long timeMillSec) {
        this.timeMillSec = timeMillSec;
    }

    public void setValueType(Integer valueType) {
        this.valueType = valueType;
    }

    /**
     * Unlike PushEvent, the text omits the inherited id, type and items.
     */
    @Override
    public String toString() {
        return "SettingsEvent{" +
                "platform='" + platform + '\'' +
                ", timeMillSec=" + timeMillSec +
                ", name='" + name + '\'' +
                ", settingsValue=" + settingsValue +
                ", object=" + object +
                ", valueType=" + valueType +
                '}';
    }
}
