/*
 * Reads Android system properties by reflection through the hidden
 * android.os.SystemProperties.get(String, String).
 */
package com.torletro.utils.sys;

import com.torletro.utils.log.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PropertyUtils {
    public static String get(String key, String def) {
        String val = def;
        try {
            Class c = Class.forName("android.os.SystemProperties");
            Method addURL_method = c.getDeclaredMethod("get", String.class, String.class);
            // The static method is invoked with a null receiver, and def is passed as its
            // fallback. Any caught reflection failure leaves val at def, so callers always get def
            // when the lookup cannot run.
            val = (String)addURL_method.invoke(null, key, val);
        } catch (ClassNotFoundException e) {
            Log.t(e);
        } catch (IllegalAccessException e) {
            Log.t(e);
        } catch (InvocationTargetException e) {
            Log.t(e);
        } catch (NoSuchMethodException e) {
            Log.t(e);
        }
        return val;
    }
}
