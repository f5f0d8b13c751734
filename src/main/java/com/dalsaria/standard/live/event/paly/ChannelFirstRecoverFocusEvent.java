package com.dalsaria.standard.live.event.paly;

/**
 * Asks the category list to take the focus back.
 */
public class ChannelFirstRecoverFocusEvent {

    /**
     * This event has no fields; receivers react to its type alone.
     */
    public ChannelFirstRecoverFocusEvent() {
    }
}
