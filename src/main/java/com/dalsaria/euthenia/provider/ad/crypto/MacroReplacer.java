/*
 * Expands tracking macros in an ad URL with hashed device identifiers and the host package name,
 * then fills in the request id. Identifiers are read through NetworkUtils from the application
 * context held by DalsariaAdManager and passed through FileHasher before insertion. Only the
 * package name and the request id go in unhashed.
 */
package com.dalsaria.euthenia.provider.ad.crypto;

import android.content.Context;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.util.FileHasher;
import com.dalsaria.euthenia.util.NetworkUtils;

/**
 * 宏替换器.
 */
public final class MacroReplacer {

    public static String replaceMacros(String oldUrl, String requestId, int macUpperOrLower) {
        String u = oldUrl;
        Context context = DalsariaAdManager.getInstance().getApplicationContext();
        String mac = null;

        //mac地址
        if (0 == macUpperOrLower) {
            //小写
            mac = FileHasher.getInstance().hash(NetworkUtils.getMacAddress(context));
        } else if (1 == macUpperOrLower) {
            //大写
            mac = FileHasher.getInstance().hash(NetworkUtils.getMacAddress(context).toUpperCase().replaceAll(":", ""));
        }

        String androidId = FileHasher.getInstance().hash(NetworkUtils.getAndroidId(context));

        // The double-underscore forms are replaced before the single-underscore ones because
        // "__mac__" contains "_mac_". The reverse order would leave "_<hash>_" behind. Matching is
        // case-sensitive, which is why each spelling is listed.
        if (u.contains("__mac__")) {
            u = u.replace("__mac__", mac);
        }

        if (u.contains("__MAC__")) {
            u = u.replace("__MAC__", mac);
        }

        if (u.contains("_mac_")) {
            u = u.replace("_mac_", mac);
        }

        if (u.contains("_MAC_")) {
            u = u.replace("_MAC_", mac);
        }

        if (u.contains("%MAC%")) {
            u = u.replace("%MAC%", mac);
        }

        if (u.contains("%mac%")) {
            u = u.replace("%mac%", mac);
        }

        if (u.contains("%dm%")) {
            u = u.replace("%dm%", context.getPackageName());
        }

        // The same ordering rule applies here: "__ANDROID__" must be replaced before "_ANDROID_",
        // which it contains.
        if (u.contains("__ANDROID__")) {
            u = u.replace("__ANDROID__", androidId);
        }

        if (u.contains("__ANDROIDID__")) {
            u = u.replace("__ANDROIDID__", androidId);
        }

        if (u.contains("__android__")) {
            u = u.replace("__android__", androidId);
        }

        if (u.contains("_ANDROID_")) {
            u = u.replace("_ANDROID_", androidId);
        }

        // The IMEI is read and hashed only when its macro is present.
        if (u.contains("__IMEI__")) {
            u = u.replace("__IMEI__", FileHasher.getInstance().hash(NetworkUtils.getImei(context)));
        }

        // The request id is filled in last, after all device macros. replaceRequestId can also be
        // called on its own for URLs that need only the request id.
        return replaceRequestId(u, requestId);
    }

    /**
     * 替换__REQUESTID__.
     */
    public static String replaceRequestId(String url, String requestId) {
        if (url.contains("__REQUESTID__")) {
            url = url.replace("__REQUESTID__", requestId);
        }

        return url;
    }
}
