package com.obsavio.live.mvp.model.parameter;

import com.google.gson.Gson;

import app.config.EpgConfig;
import app.request.param.EpgParameterMap;

import java.util.LinkedHashMap;

/**
 * Common parameters of every EPG request, taken from EpgConfig when the parameter is made.
 */
public class BaseEpgParameter {
    /**
     * Initialisers read EpgConfig at construction. Make a new parameter after EpgConfig changes.
     */
    public String deviceTag = EpgConfig.deviceTag;
    public String mac = EpgConfig.MAC;
    public String androidId = EpgConfig.androidId;
    public String version = EpgConfig.VERSION;
    public String versionName = EpgConfig.versionName;
    public String sessionId = EpgConfig.sessionId;
    public String userToken = EpgConfig.USER_TOKEN;
    public String extraInfo = EpgConfig.extraInfo;
    public String deviceName = EpgConfig.deviceName;

    /**
     * The non-null fields of this parameter and its subclass, by name.
     */
    public LinkedHashMap<String, Object> toMap() {
        Gson gson = new Gson();
        // The JSON round trip keeps subclass fields. Gson leaves out null fields by default, so
        // unset ones are absent from the map.
        return gson.fromJson(gson.toJson(this), new EpgParameterMap(this).getType());
    }
}
