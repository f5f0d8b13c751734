package com.dalsaria.standard.live.util;

/**
 * Reads a system property (android.os.SystemProperties, which apps reach only by reflection).
 */
public class CommonUtil {

    /**
     * "" when the property is unset or cannot be read.
     */
    public static String getSystemParameters(String key) {
        try {
            // Any failure, a missing class or method included, ends in the catch below.
            return (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class).invoke(null, key, "");
        } catch (Exception e) {
            return "";
        }
    }
}
