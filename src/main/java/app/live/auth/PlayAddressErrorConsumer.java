/*
 * Turns a failed play address request into a code and description and reports them with the video
 * id through notifyPlayUrlFailure. The play listener is called only when one is set.
 */
package app.live.auth;

import app.live.common.util.Logger2;
import app.network.exception.ApiException;
import io.reactivex.functions.Consumer;

/**
 * 播放地址获取失败回调处理
 */
public class PlayAddressErrorConsumer implements Consumer<Throwable> {

    private final String videoId;
    private final CatvPlayManager manager;

    public PlayAddressErrorConsumer(CatvPlayManager manager, String videoId) {
        this.manager = manager;
        this.videoId = videoId;
    }

    @Override
    public void accept(Throwable throwable) {
        Logger2.e("ObsaVio", "requestPlayAddress Error =" + throwable.getMessage(), throwable);
        String desc = throwable.getMessage();
        // Default code for any throwable other than ApiException, which supplies its own code. The
        // description may be null when the throwable has no message.
        String code = "0116";
        if (throwable instanceof ApiException) {
            ApiException apiException = (ApiException) throwable;
            code = apiException.code;
        }
        manager.notifyPlayUrlFailure(videoId, code, desc);
    }
}
