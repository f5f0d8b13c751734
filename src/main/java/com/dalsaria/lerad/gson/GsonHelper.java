/*
 * Builds two shared Gson instances: a plain one, and one that also routes SettingsEvent through
 * SettingsValueDeserializer.
 */
package com.dalsaria.lerad.gson;

import com.dalsaria.lerad.entity.settings.SettingsEvent;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 帮助类，Gson
 */
public final class GsonHelper {
    public static final Gson ORIGINAL_GSON = generateOriginalGsonBuilder().create();
    public static final Gson GSON = generateOriginalGsonBuilder()
            .registerTypeAdapter(SettingsEvent.class, new SettingsValueDeserializer())
            .create();

    /**
     * Returns a fresh builder on each call, so registering adapters on it never alters
     * ORIGINAL_GSON.
     */
    public static GsonBuilder generateOriginalGsonBuilder() {
        return new GsonBuilder();
    }

    public static Gson getGson() {
        return GSON;
    }

    public static Gson getOriginalGson() {
        return ORIGINAL_GSON;
    }
}
