/*
 * Wraps the chosen settings-menu entry, which is set in the constructor and read through getType.
 */
package com.dalsaria.standard.live.event.menu;

import com.dalsaria.standard.live.view.player.type.MenuEventType;

/**
 * A choice in the settings menu.
 */
public class MenuSettingEvent {

    public MenuEventType.SettingMenu type;

    public MenuSettingEvent(MenuEventType.SettingMenu type) {
        this.type = type;
    }

    public MenuEventType.SettingMenu getType() {
        return type;
    }
}
