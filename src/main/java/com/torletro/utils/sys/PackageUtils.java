/*
 * Queries PackageManager for information about installed packages and APK files, such as the
 * default launcher, this app's manifest meta-data, the signing certificate digest and version
 * fields. It also starts the system installer for an APK file. Each lookup catches its own
 * exception, logs it through Log.t and returns a fallback (null, "", 0 or false) instead of
 * throwing.
 */
package com.torletro.utils.sys;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.torletro.utils.crypto.CryptoUtils;
import com.torletro.utils.log.Log;

import java.io.File;
import java.util.List;

public class PackageUtils {
    public final static String TAG = PackageUtils.class.getSimpleName();

    /**
     * Resolves activities for the MAIN action with the HOME category and takes the package of the
     * first match. It returns null when nothing resolves.
     */
    public static String getLauncherPkgName(Context context) {
        String        launcherName          = null;
        Intent        intent                = new Intent();
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setAction(Intent.ACTION_MAIN);
        PackageManager packageManager  = context.getPackageManager();
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfoList.size() > 0) {
            // get the default launcher name as the top information
            launcherName = resolveInfoList.get(0).activityInfo.packageName;
        }
        return launcherName;
    }

    /**
     * Reads a string from this app's own manifest meta-data. It returns "" when the package lookup
     * fails.
     */
    public static String getMetaString(Context context, String key) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            return ai.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            Log.t(e);
        }
        return "";
    }

    /**
     * Hashes the character form of only the first signing signature with CryptoUtils.getMD5. Any
     * exception, including a missing package, yields null.
     */
    public static String getSignaturesMd5(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            // 第一个签名
            Signature sign = pi.signatures[0];
            String md5 = CryptoUtils.getMD5(sign.toCharsString());
            return md5;
        } catch (Exception e) {
            Log.t(e);
        }
        return null;
    }

    /**
     * Returns 0 when the package is not installed, so 0 also means "not found".
     */
    public static int getVerCode(Context context, String pkgName) {
        int verCode = 0;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(pkgName, PackageManager.GET_CONFIGURATIONS);
            verCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.t(e);
        }
        return verCode;
    }

    /**
     * Returns null when the package is not installed.
     */
    public static String getVerName(Context context, String pkgName) {
        String versionName = null;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(pkgName, PackageManager.GET_CONFIGURATIONS);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.t(e);
        }
        return versionName;
    }


    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context.
     */
    public static void installApp(Context context, File apkFile, String authority) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Uri apkUri;
        // From Android N onward, file URIs cannot be handed to other apps. A content URI from
        // FileProvider is built instead, with the authority suffixed as "x" to "x.fileprovider",
        // and that authority must match a provider the app declares. The installer is then granted
        // read access to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            apkUri = FileProvider.getUriForFile(context, authority + ".fileprovider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            apkUri = Uri.fromFile(apkFile);
        }

        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * Parses the archive without installing it. The file counts as valid only if parsing yields a
     * package name and a version name that are both non-empty. Any exception yields false.
     */
    public static boolean isValidApk(Context context, File file) {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo    info    = manager.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
            if (info != null && !TextUtils.isEmpty(info.packageName) && !TextUtils.isEmpty(info.versionName)) {
                return true;
            }
        } catch (Exception e) {
            Log.t(e);
        }
        return false;
    }
}
