package com.dalsaria.standard.live.websocket.client;

/**
 * A message of the long connection, read from its JSON: a command and its data.
 */
public class WanMessage {

    public String cmd;
    /**
     * data is a plain Object whose shape depends on cmd. WsData is one such shape.
     */
    public Object data;

    public String getCmd() {
        return cmd;
    }

    public Object getData() {
        return data;
    }

    /**
     * Data of the message that hands this connection its id.
     */
    public static class WsData {

        public String ws_id;

        public String getWs_id() {
            return ws_id;
        }
    }
}
