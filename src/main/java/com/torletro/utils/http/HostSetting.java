package com.torletro.utils.http;

/**
 * The one setting that points every server address the code names at another host: the system property
 * "server.address" (host:port). Unset, each address stays as the code names it.
 */
public class HostSetting {

    public static final String PROPERTY = "server.address";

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
        int path = address.indexOf('/', scheme + 3);
        return "http://" + setting + (path < 0 ? "" : address.substring(path));
    }
}
