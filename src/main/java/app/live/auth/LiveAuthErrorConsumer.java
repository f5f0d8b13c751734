/*
 * Turns a failed live authorization request into a code and description and reports them with the
 * video id through notifyPlayUrlFailure. The play listener therefore sees it on the same path as a
 * denied right.
 */
package app.live.auth;

import app.live.common.util.Logger2;
import app.network.exception.ApiException;
import io.reactivex.functions.Consumer;

/**
 * 直播/回放鉴权失败回调处理
 */
public class LiveAuthErrorConsumer implements Consumer<Throwable> {

    private final String videoId;
    private final CatvPlayManager manager;

    public LiveAuthErrorConsumer(CatvPlayManager manager, String videoId) {
        this.manager = manager;
        this.videoId = videoId;
    }

    @Override
    public void accept(Throwable throwable) {
        Logger2.e("ObsaVio", "requestLiveAuth Error =" + throwable.getMessage(), throwable);
        String desc = throwable.getMessage();
        // Default code unless the throwable is an ApiException, whose code replaces it.
        String code = "0116";
        if (throwable instanceof ApiException) {
            ApiException apiException = (ApiException) throwable;
            code = apiException.code;
        }
        manager.notifyPlayUrlFailure(videoId, code, desc);
    }
}
