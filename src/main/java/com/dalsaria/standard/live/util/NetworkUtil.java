package com.dalsaria.standard.live.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the device is online (on the application context the SDK was initialised with).
 */
public class NetworkUtil {

    public static boolean isNetworkAvailable() {
        // Needs CommonSpUtil.context set first; only a connected network counts, not one still
        // connecting.
        ConnectivityManager manager = (ConnectivityManager) CommonSpUtil.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }
}
