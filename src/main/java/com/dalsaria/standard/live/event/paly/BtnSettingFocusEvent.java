package com.dalsaria.standard.live.event.paly;

/**
 * Asks the settings menu to take the focus.
 */
public class BtnSettingFocusEvent {

    /**
     * This event has no data; its type alone is the message on the bus.
     */
    public BtnSettingFocusEvent() {
    }
}
