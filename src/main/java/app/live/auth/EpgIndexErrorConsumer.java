/*
 * Reports a failed EPG index request directly to the init callback as a code and description. It
 * does not go through the manager. If callback is null, the failure is only logged.
 */
package app.live.auth;

import app.callback.InitCallback;
import app.network.exception.ApiException;
import app.live.common.util.Logger2;
import io.reactivex.functions.Consumer;

/**
 * EPG初始化失败回调处理
 */
public class EpgIndexErrorConsumer implements Consumer<Throwable> {

    private final InitCallback callback;
    private final CatvPlayManager manager;

    public EpgIndexErrorConsumer(CatvPlayManager manager, InitCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void accept(Throwable throwable) {
        String desc = throwable.getMessage();
        Logger2.e("ObsaVio", "requestApiConfig Error =" + throwable.getMessage(), throwable);
        // Default code for any throwable other than ApiException, which supplies its own code.
        String code = "0116";
        if (throwable instanceof ApiException) {
            ApiException apiException = (ApiException) throwable;
            code = apiException.code;
        }
        if (callback != null) {
            callback.onInitFailure(code, desc);
        }
    }
}
