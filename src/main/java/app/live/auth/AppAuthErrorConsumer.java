/*
 * Turns a failed device authentication request into a code and a description and passes them to
 * the manager, whose notifyAuthFailure forwards them to the auth listener.
 */
package app.live.auth;

import app.live.common.util.Logger2;
import app.network.exception.ApiException;
import io.reactivex.functions.Consumer;

/**
 * APP鉴权失败回调处理
 */
public class AppAuthErrorConsumer implements Consumer<Throwable> {

    private final CatvPlayManager manager;

    public AppAuthErrorConsumer(CatvPlayManager manager) {
        this.manager = manager;
    }

    @Override
    public void accept(Throwable throwable) {
        Logger2.e("ObsaVio", "requestAppAuth Error =" + throwable.getMessage(), throwable);
        String desc = throwable.getMessage();
        // Default code for any throwable other than ApiException; an ApiException replaces it with
        // its own code. The description is the throwable's message and may be null.
        String code = "0116";
        if (throwable instanceof ApiException) {
            ApiException apiException = (ApiException) throwable;
            code = apiException.code;
        }
        manager.notifyAuthFailure(code, desc);
    }
}
