/*
 * Logs each error at info level, prefixed with a fixed text naming doOnError after retryWhen in
 * initPluginAndChannelList.
 */
package app.video.callback;

import com.teldefen.newlive.view.VideoActivity;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

/**
 * 错误日志记录
 */
public class InitRetryLogConsumer implements Consumer<Throwable> {
    public final VideoActivity videoActivity;

    public InitRetryLogConsumer(VideoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public void accept(Throwable throwable) {
        Log.i("initPluginAndChannelList doOnError after retryWhen " + throwable);
    }
}
