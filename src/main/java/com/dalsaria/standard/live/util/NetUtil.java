/*
 * Reads the active network from ConnectivityManager and turns it into one of four codes, then
 * turns that code into a name for reports. getNetworkState is built on getNetWorkTypeInt, so the
 * two always agree.
 */
package com.dalsaria.standard.live.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The kind of network the device is on: as a number for the network event (3 means disconnected)
 * and as a name for feedback reports.
 */
public class NetUtil {

    public static final int NETWORK_ETHERNET = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;
    public static final int NETWORK_NONE = 3;

    public static int getNetWorkTypeInt(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        // A missing service, no active network, or a network not yet connected all count as
        // NETWORK_NONE.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return NETWORK_ETHERNET;
        }
        // Any other connected type, not only cellular, falls through to NETWORK_MOBILE.
        return NETWORK_MOBILE;
    }

    public static String getNetworkState(Context context) {
        switch (getNetWorkTypeInt(context)) {
            case NETWORK_ETHERNET:
                return "ethernet";
            case NETWORK_WIFI:
                return "wifi";
            case NETWORK_MOBILE:
                return "mobile";
            // Reached only for NETWORK_NONE, since the other three codes have their own cases.
            default:
                return "none";
        }
    }
}
