package com.dalsaria.standard.live.websocket.callback;

/**
 * Told about the long connection: connected, and each message received.
 */
public interface WanClientListener {

    void onClientMessageReceive(String message);

    /**
     * There is no disconnect callback. A lost connection is not reported through this interface.
     */
    void onServerConnected();
}
