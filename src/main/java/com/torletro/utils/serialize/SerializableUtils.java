/*
 * Holds a single Gson instance with default settings, shared across the process.
 */
package com.torletro.utils.serialize;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class SerializableUtils {
    public static Gson sGson = null;

    /**
     * The first call creates the instance inside the class lock, and the inner null check stops a
     * second thread from creating another one. Later calls return the cached instance.
     */
    public static Gson getGson() {
        if (sGson == null) {
            synchronized (SerializableUtils.class) {
                if (sGson == null) {
                    sGson = new GsonBuilder().create();
                }
            }
        }
        return sGson;
    }
}
