package com.dalsaria.standard.live.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Version and process name of the app the SDK runs in.
 */
public class PackageUtils {

    /**
     * "" when the package is not found.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppProcessName(Context context) {
        return context.getApplicationInfo().processName;
    }
}
