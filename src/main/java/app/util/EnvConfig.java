package app.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.torletro.utils.device.DeviceUtils;

/**
 * The environment this build runs in: the release one (not debug, test or pre-release).
 */
public class EnvConfig {
    public static boolean isDebug() {
        return false;
    }

    public static boolean isTest() {
        return false;
    }

    public static boolean isPreRelease() {
        return false;
    }

    public static String getMac() {
        return DeviceUtils.getEthMac();
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
