/*
 * Carries one ChannelSettingEnum value, set in the constructor and read back through
 * getSettingValue. The class holds no other state.
 */
package com.dalsaria.standard.live.event.paly;

import com.dalsaria.standard.live.util.ChannelSettingEnum;

/**
 * A player setting chosen outside the setting panel.
 */
public class PlayVideoSettingEvent {

    public ChannelSettingEnum settingValue;

    public PlayVideoSettingEvent(ChannelSettingEnum settingValue) {
        this.settingValue = settingValue;
    }

    public ChannelSettingEnum getSettingValue() {
        return settingValue;
    }
}
