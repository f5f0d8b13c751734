package com.teldefen.dplugin.impl;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teldefen.dplugin.lib.IPluginApi;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Stand-in for the downloaded play plugin (live.dex, outside code): "init" keeps the live server it is
 * given, "getEpg" answers from that server's programme schedule (GET /epg/EPG_ID) for the asked date.
 * Play addresses pass through undecoded, and the first stream is the one to play.
 */
public class PluginApi implements IPluginApi {

    private String liveServer;

    @Override
    public String apiCall(Context context, String json) {
        JsonObject request = new JsonParser().parse(json).getAsJsonObject();
        String action = request.get("action").getAsString();
        if ("init".equals(action)) {
            liveServer = request.get("live_server").getAsString();
        } else if ("getEpg".equals(action) && liveServer != null) {
            String epgId = request.get("epgId").getAsString();
            try (InputStream in = new URL("http://" + liveServer + "/epg/" + epgId).openStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                }
                JsonObject day = new JsonParser().parse(out.toString("UTF-8")).getAsJsonObject();
                day.addProperty("epg_id", epgId);
                day.add("date", request.get("date"));
                return day.toString();
            } catch (Exception e) {
                // no schedule for this channel: an empty answer
            }
        }
        return "";
    }

    @Override
    public String getRealUrl(String url) {
        return url;
    }

    @Override
    public String getRealUrlExt(String url, String json) {
        return url;
    }

    @Override
    public int getDecryptUrls(ArrayList<String> in, ArrayList<String> out) {
        out.addAll(in);
        return in.isEmpty() ? -1 : 0;
    }
}
