/*
 * Startup gate that decides whether the boot continues. Builds whose channel is not "boll" pass at
 * once. For that channel, the device must be registered, with a successful check cached in
 * preferences, and a certificate request using the boot message must not report failure. Each
 * failure shows a reason and the failure state on the boot ad fragment, then returns false.
 */
package app.video.callback;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.core.store.cache.LiveCache;
import app.logs.AppInfo;
import com.teldefen.newlive.model.auth.CertResult;
import com.teldefen.newlive.view.VideoActivity;
import com.torletro.utils.device.DeviceUtils;
import com.torletro.utils.log.Log;

import device.register.client.core.RegisterManager;

import io.reactivex.functions.Predicate;

/**
 * {@link VideoActivity} helper
 */
@SuppressWarnings("WeakerAccess")
public class RegisterAuthPredicate implements Predicate<String> {
    public final VideoActivity activity;

    public RegisterAuthPredicate(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean test(String bootMessage) throws Exception {
        try {
            Context context = activity.getApplicationContext();
            Log.d("devid=" + AppInfo.getUuid(context));

            // Only the "boll" channel goes through registration and authorization. Any other
            // channel, including null, returns true here.
            if (!"boll".equals(AppInfo.getChannel(context))) {
                return true;
            }

            VideoActivity.getBootAdFragment(activity).showMessage("正在注册...");
            Log.d("boll register begin");
            SharedPreferences prefs = LiveCache.getInstance(activity).getSaveInfoPrefs();
            // A stored boll_result of true skips the registration check on later launches. The
            // value defaults to false, so the first launch always asks RegisterManager.
            if (!prefs.getBoolean("boll_result", false)) {
                if (!RegisterManager.getInstance().isRegistered()) {
                    String reason = TextUtils.concat("注册失败...",
                            " eth:", DeviceUtils.getEthMac(),
                            ", wifi:", DeviceUtils.getWifiMac(context))
                            .toString();
                    VideoActivity.getBootAdFragment(activity).showMessage(reason);
                    VideoActivity.getBootAdFragment(activity).showFailure();
                    Log.i("boll register failed");
                    return false;
                } else {
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background.
                    prefs.edit().putBoolean("boll_result", true).apply();
                }
            }
            Log.d("boll register finish");

            VideoActivity.getBootAdFragment(activity).showMessage("正在授权...");
            CertResult certResult = AppInfo.requestCertificate(context, bootMessage);
            // A null result counts as success and falls through to return true. Only a non-null
            // result whose isSuccess is false stops the boot.
            if (certResult != null) {
                if (!certResult.isSuccess()) {
                    String reason = TextUtils.concat(certResult.getReason(),
                            " uuid:", AppInfo.getUuid(context),
                            ", channel:", AppInfo.getChannel(context))
                            .toString();
                    VideoActivity.getBootAdFragment(activity).showMessage(reason);
                    VideoActivity.getBootAdFragment(activity).showFailure();
                    return false;
                }
            }

            return true;
        } catch (Throwable t) {
            // Any throwable, including an Error, is shown as its toString text instead of
            // propagating, and the method then returns false below.
            VideoActivity.getBootAdFragment(activity).showMessage(t.toString());
            VideoActivity.getBootAdFragment(activity).showFailure();
        }

        return false;
    }
}
