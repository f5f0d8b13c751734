package com.dalsaria.lerad.util;

import android.content.Context;

/**
 * Stand-in for the OS launcher's login provider (outside code, part of the TV platform, not served
 * by any registry). There is no OS login here: the user id is "-1" (not logged in) and there is no
 * user info. The live SDK asks it only in the OS build (its app key).
 */
public class LauncherUtils {

    public static String getUserId(Context context) {
        return "-1";
    }

    public static String getUserInfo(Context context) {
        return null;
    }
}
