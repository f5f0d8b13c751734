/*
 * Process-level app controls: clearing a package's data through the pm shell command, and
 * restarting an app by scheduling its launch and then killing the current process.
 */
package com.torletro.utils.sys;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.util.Log;

import com.torletro.utils.runtime.RuntimeUtils;

public class ActivityUtils {
    public final static String TAG = ActivityUtils.class.getSimpleName();

    /**
     * The array form of runCmd is used, so "pm", "clear" and the package name are passed as
     * separate arguments. Its output is discarded, and failures inside runCmd are already logged
     * there.
     */
    public static void pmClearApp(String pkgName) {
        try {
            RuntimeUtils.runCmd(new String[]{"pm","clear", pkgName});
        } catch (Exception e) {
            Log.w(TAG, "error when call pmClearApp " + e);
        }
    }


    /**
     * Looks up the package's launch intent and schedules it on an RTC alarm 500 ms ahead, then
     * kills this process so that the alarm brings the app back. FLAG_CANCEL_CURRENT replaces any
     * earlier pending intent with the same request code. If AlarmManager is unavailable, nothing
     * is scheduled and the process is not killed.
     */
    public static void restartApp(Context context, String pkgName){
        Intent mStartActivity = context.getPackageManager().getLaunchIntentForPackage(pkgName);
        int mPendingIntentId = 666;
        PendingIntent mPendingIntent = PendingIntent.getActivity(context, mPendingIntentId, mStartActivity,
            PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        if(mgr != null) {
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 500, mPendingIntent);
            Process.killProcess(Process.myPid());
        } else {
            Log.w(TAG,"restartApp failed, can't get AlarmManager service");
        }
    }
}
