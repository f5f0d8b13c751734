package com.dalsaria.standard.live.util;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads a typeface from the assets once and hands out the same instance afterwards.
 */
public final class TypefaceUtils {
    /**
     * Keyed by path alone; a later call with another AssetManager but the same path gets the
     * cached typeface.
     */
    private static final Map<String, Typeface> CACHE = new HashMap<>();

    /**
     * Synchronized, so concurrent first loads of one path create a single typeface.
     */
    public static synchronized Typeface load(AssetManager assetManager, String filePath) {
        Typeface typeface = CACHE.get(filePath);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(assetManager, filePath);
            CACHE.put(filePath, typeface);
        }
        return typeface;
    }
}
