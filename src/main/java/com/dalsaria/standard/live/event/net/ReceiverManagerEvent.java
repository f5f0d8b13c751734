package com.dalsaria.standard.live.event.net;

/**
 * A broadcast passed on: type 0 is the network, whose state 3 means disconnected.
 */
public class ReceiverManagerEvent {

    public int state;
    public String tag;
    public int type;

    /**
     * The arguments are ordered state, tag, type. Both state and type are ints, so swapping them
     * still compiles.
     */
    public ReceiverManagerEvent(int state, String tag, int type) {
        this.state = state;
        this.tag = tag;
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public String getTag() {
        return tag;
    }

    public int getType() {
        return type;
    }
}
