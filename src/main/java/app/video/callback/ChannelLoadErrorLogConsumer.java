/*
 * Logs a stream failure with Log.t and does nothing else. Once onError has run, the RxJava stream
 * delivers no further items.
 */
package app.video.callback;

import com.teldefen.newlive.view.VideoActivity;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

public class ChannelLoadErrorLogConsumer implements Consumer<Throwable> {
    public final VideoActivity activity;

    public ChannelLoadErrorLogConsumer(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) {
        Log.t(throwable);
    }
}
