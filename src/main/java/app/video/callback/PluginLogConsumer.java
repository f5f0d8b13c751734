/*
 * Logs plugin-related errors through Log.t; it only records the throwable and changes no other
 * state.
 */
package app.video.callback;

import com.teldefen.newlive.view.VideoActivity;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

/**
 * log异常
 */
public class PluginLogConsumer implements Consumer<Throwable> {
    public final VideoActivity videoActivity;

    public PluginLogConsumer(VideoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public void accept(Throwable throwable) {
        Log.t(throwable);
    }
}
