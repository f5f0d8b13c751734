/*
 * Settings value for an on/off switch, holding the open state and an associated point code.
 */
package com.dalsaria.lerad.entity.settings;

public class SettingsSwitchValue extends BaseSettingsValue {

    /**
     * 是否开启
     */
    public boolean opened;
    /**
     * 跟随变换的点
     */
    public int emCode;

    public int getEmCode() {
        return emCode;
    }

    public boolean isOpened() {
        return opened;
    }

    public void setEmCode(int emCode) {
        this.emCode = emCode;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    /**
     * The arguments are stored exactly as given, with no range check on emCode.
     */
    public SettingsSwitchValue(boolean opened, int emCode) {
        this.opened = opened;
        this.emCode = emCode;
    }

    /**
     * Leaves the switch closed (false) with emCode 0.
     */
    public SettingsSwitchValue() {
    }
}
