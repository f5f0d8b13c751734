/*
 * Error consumer that records the throwable through Log.t and does nothing else; its body matches
 * PlayDuration50ErrorLogger.
 */
package app.video.callback;

import com.teldefen.newlive.view.VideoActivity;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

/**
 * 错误日志记录
 */
public class PlayDuration40ErrorLogger implements Consumer<Throwable> {
    public final VideoActivity videoActivity;

    public PlayDuration40ErrorLogger(VideoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public void accept(Throwable throwable) {
        Log.t(throwable);
    }
}
