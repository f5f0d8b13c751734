/*
 * Logs initialization errors through Log.t; it only records the throwable and changes no other
 * state.
 */
package app.video.callback;

import com.teldefen.newlive.view.VideoActivity;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

/**
 * 错误日志记录
 */
public class InitLogConsumer implements Consumer<Throwable> {
    public final VideoActivity videoActivity;

    public InitLogConsumer(VideoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public void accept(Throwable throwable) {
        Log.t(throwable);
    }
}
