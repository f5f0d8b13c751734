package app.core.misc.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class AppUtils {
    /** Whether the app is a debuggable build, which turns the debug log on. */
    public static boolean checkApp(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
