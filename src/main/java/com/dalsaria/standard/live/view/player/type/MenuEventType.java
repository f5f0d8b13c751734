/*
 * Names the entries of the first menu and of the settings menu, one enum for each.
 */
package com.dalsaria.standard.live.view.player.type;

/**
 * What a menu choice opens.
 */
public class MenuEventType {

    public enum FirstMenu {
        SETTING
    }

    public enum SettingMenu {
        SETTING, RATE_SETTING, DEFINITION_SETTING, PLAYER_SETTING, CLEAR_CACHE, REPORT_PROBLEM, ABOUT_US, PERSON_CENTER
    }
}
