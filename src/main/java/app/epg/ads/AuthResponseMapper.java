/*
 * Turns the saved-authorization check into a final verdict. When today is not yet recorded it
 * calls the authorization endpoint, then saves the date and any new serial number.
 */
package app.epg.ads;

import android.text.TextUtils;

import com.teldefen.newlive.model.auth.AuthResult;
import com.torletro.utils.http.HttpUtils;

import io.reactivex.functions.Function;

import java.io.IOException;
import com.torletro.utils.http.HostSetting;

public class AuthResponseMapper implements Function<Boolean, Boolean> {
    public final AuthManager manager;
    public final String authDate;

    public AuthResponseMapper(AuthManager authManager, String authDate) {
        this.manager = authManager;
        this.authDate = authDate;
    }

    @Override
    public Boolean apply(Boolean authed) throws IOException {
        // A day already authorized skips the network call.
        if (authed) {
            return true;
        }

        StringBuilder authUrlBuilder = new StringBuilder("http://");
        authUrlBuilder.append("auth-server.example");
        authUrlBuilder.append(":8088");
        authUrlBuilder.append("/api/zhibo_auth/v2/auth");

        AuthResult result = HttpUtils.postJson(AuthManager.getAuthBody(manager))
                .url(HostSetting.apply(authUrlBuilder.toString())).build().get(AuthResult.class);
        // A missing result still counts as authorized, but the date is not saved, so the next auth
        // call asks again.
        if (result == null) {
            return true;
        }

        // A nonzero error code is the only false outcome.
        if (result.getErrCode() != 0) {
            return false;
        }

        AuthManager.getStore(manager).getSaveInfoPrefs().edit().putString("auth_date", authDate).apply();

        // Assumes data is present whenever errCode is 0.
        String sn = result.getData().getSn();
        String oldSn = AuthManager.getStore(manager).getSaveInfoPrefs().getString("info_sn", "");
        // An empty or unchanged serial leaves the preferences, the field and the callback
        // untouched.
        if (!TextUtils.isEmpty(sn) && !sn.equals(oldSn)) {
            AuthManager.getStore(manager).getSaveInfoPrefs().edit().putString("info_sn", sn).apply();
            AuthManager.setSn(manager, sn);
            if (AuthManager.getSnCallback(manager) != null) {
                AuthManager.getSnCallback(manager).run(sn);
            }
        }
        return true;
    }
}
