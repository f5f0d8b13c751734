package com.torletro.utils.http;

/**
 * The setting that points every server address the code names at another host: the system property
 * "server.address" (host:port). Unset, each address stays as the code names it. A websocket address
 * follows it too, unless "socket.address" names the websocket server's own host:port (a plain HTTP
 * server can't take websocket connections on its port).
 */
public class HostSetting {

    public static final String PROPERTY = "server.address";

    public static final String SOCKET_PROPERTY = "socket.address";

    /** "scheme://host[:port]/path" becomes "http://setting/path"; a bare "host[:port]" becomes the setting. */
    public static String apply(String address) {
        String setting = System.getProperty(PROPERTY);
        if (setting == null || setting.isEmpty() || address == null) {
            return address;
        }
        int scheme = address.indexOf("://");
        if (scheme < 0) {
            return setting;
        }
        // The search starts past "://" so the scheme's own slashes are not taken for the path.
        // With no path, only the setting is left.
        int path = address.indexOf('/', scheme + 3);
        return "http://" + setting + (path < 0 ? "" : address.substring(path));
    }

    /** A websocket address: to "ws://socket-setting/path" when that is set, else as apply() gives it, with a ws scheme. */
    public static String applySocket(String address) {
        String socket = System.getProperty(SOCKET_PROPERTY);
        if (socket == null || socket.isEmpty()) {
            // Without any setting the host is kept and only the scheme changes: "http" becomes
            // "ws" and "https" becomes "wss".
            return apply(address).replaceFirst("^http", "ws");
        }
        int scheme = address.indexOf("://");
        int path = address.indexOf('/', scheme + 3);
        return "ws://" + socket + (path < 0 ? "" : address.substring(path));
    }
}
