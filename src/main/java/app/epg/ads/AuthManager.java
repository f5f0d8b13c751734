/*
 * Authorizes the device at most once per day and supplies its serial number. auth reads the saved
 * result through AuthDateChecker; on the io scheduler, AuthResponseMapper posts the device
 * description from buildAuthBody when needed. getSn answers from memory, then from stored
 * preferences, and otherwise waits for a successful authorization to deliver a new serial through
 * snCallback. The helper classes reach the store, sn and snCallback through the static accessors.
 */
package app.epg.ads;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.core.store.cache.LiveCache;
import app.live.repository.AuthRepository;
import app.logs.AppInfo;

import com.teldefen.newlive.model.auth.AuthBody;
import com.torletro.utils.date.SimpleDateUtils;
import com.torletro.utils.device.DeviceUtils;
import com.torletro.utils.rx.ParamRunnable;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class AuthManager implements AuthRepository {
    public final Context mContext;
    /**
     * Filled from preferences by getSn or by AuthResponseMapper after authorization. It stays null
     * until one of them sets it.
     */
    public String sn;

    public final LiveCache pluginStore;

    /**
     * Set by SnFetcher when it is subscribed, and called by AuthResponseMapper when a new serial
     * arrives. Each new subscription replaces the previous callback.
     */
    public ParamRunnable<String> snCallback;

    public AuthManager(Context mContext) {
        this.mContext = mContext;
        pluginStore = LiveCache.getInstance(mContext);
    }

    @Override
    public Observable<Boolean> auth() {
        // The date is fixed when auth is called, so the check and the saved value use the same day
        // even if the chain runs later.
        final String date = SimpleDateUtils.getOnlyDate();
        return Observable.fromCallable(new AuthDateChecker(this, date))
                .observeOn(Schedulers.io())
                .map(new AuthResponseMapper(this, date));
    }

    @Override
    public Observable<String> getSn() {
        if (!TextUtils.isEmpty(sn)) {
            return Observable.just(sn);
        }

        String oldSn = pluginStore.getSaveInfoPrefs().getString("info_sn", "");
        if (!TextUtils.isEmpty(oldSn)) {
            sn = oldSn;
            return Observable.just(sn);
        }
        // Emits nothing until a later authorization saves a non-empty serial that differs from the
        // stored one.
        return Observable.create(new SnFetcher(this));
    }

    public final AuthBody buildAuthBody() {
        final String customer = Build.MODEL;
        return new AuthBody()
                .setVersionName("101.03")
                .setVersionCode(101)
                .setPkgName("com.example.videoplayer3")
                .setChannel(AppInfo.getChannel(mContext))
                .setUuid(AppInfo.getUuid(mContext))
                .setYunosUuid(AppInfo.getYunosUuid())
                .setHasSecure(AppInfo.getSecure())
                .setLauncherPkgName("com.example.fake_launcher")
                .setCustomer(customer)
                .setMac(DeviceUtils.getEthMac().replace(":", ""))
                .setWifiMac(DeviceUtils.getWifiMac(mContext).replace(":", ""));
    }

    public static AuthBody getAuthBody(AuthManager authManager) {
        return authManager.buildAuthBody();
    }

    public static LiveCache getStore(AuthManager authManager) {
        return authManager.pluginStore;
    }

    public static String setSn(AuthManager authManager, String sn) {
        authManager.sn = sn;
        return sn;
    }

    public static ParamRunnable<String> setSnCallback(AuthManager authManager, ParamRunnable<String> callback) {
        authManager.snCallback = callback;
        return callback;
    }

    public static ParamRunnable<String> getSnCallback(AuthManager authManager) {
        return authManager.snCallback;
    }
}
