/*
 * Kinds of overlay widget AdWidgetFactory can build; UNKNOWN has no widget and makes the factory
 * return null.
 */
package com.dalsaria.euthenia.ui.ad.widget;

public enum AdWidgetType {
    COUNTDOWN,
    APP_ICON,
    SPLASH_TIP,
    SKIP,
    AD_FONT,
    AD_SKIP, UNKNOWN
}
