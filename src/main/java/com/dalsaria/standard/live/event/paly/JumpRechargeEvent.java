package com.dalsaria.standard.live.event.paly;

/**
 * Asks the full-play screen to open the VIP purchase screen.
 */
public class JumpRechargeEvent {

    /**
     * This event has no data; its type alone asks for the purchase screen.
     */
    public JumpRechargeEvent() {
    }
}
