package com.teldefen.dplugin.lib;

import android.content.Context;

import java.util.ArrayList;

/**
 * What the host asks of the downloaded play plugin (live.dex): JSON requests ("init", "getEpg"),
 * the real play address of a stream, and the best of a channel's stream addresses.
 */
public interface IPluginApi {

    /**
     * json names the request, such as "init" or "getEpg". Each call returns its reply as one
     * String.
     */
    String apiCall(Context context, String json);

    String getRealUrl(String url);

    String getRealUrlExt(String url, String json);

    /** Fills out with the usable addresses of in and returns the index to play first, -1 for none. */
    int getDecryptUrls(ArrayList<String> in, ArrayList<String> out);
}
