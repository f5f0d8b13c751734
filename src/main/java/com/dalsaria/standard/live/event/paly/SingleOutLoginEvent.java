package com.dalsaria.standard.live.event.paly;

/**
 * The server signed this user out (the websocket "login" push, read from its JSON).
 */
public class SingleOutLoginEvent {

    /**
     * msg has no setter; it is filled from the push JSON.
     */
    public String msg;

    public SingleOutLoginEvent() {
    }

    public String getMsg() {
        return msg;
    }
}
