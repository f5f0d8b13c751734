package com.dalsaria.standard.live.websocket.base;

import com.dalsaria.standard.live.websocket.callback.WanClientListener;

/**
 * A long connection to the server (LiveWanClient): open, close, send, and a listener for what
 * comes back.
 */
public abstract class BaseWanClient {

    /**
     * This stays null until setWanClientListener is called, so subclasses must check it before
     * calling it.
     */
    public WanClientListener wanClientListener;

    public void setWanClientListener(WanClientListener wanClientListener) {
        this.wanClientListener = wanClientListener;
    }

    public abstract void openConnect();

    public abstract void disconnect();

    public abstract void setDebug(boolean isDebug);

    public abstract void sendMessageData(Object data, String requestID);
}
