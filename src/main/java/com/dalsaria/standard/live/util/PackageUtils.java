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
            // versionName can be null when the manifest gives none.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The manifest's process, or (as ApplicationInfo documents, and Robolectric leaves unset) the package name.
     */
    public static String getAppProcessName(Context context) {
        String processName = context.getApplicationInfo().processName;
        return processName != null ? processName : context.getPackageName();
    }
}
