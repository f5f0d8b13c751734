/*
 * Sends a stream failure to Log.t. No retry or UI change follows, and the terminated stream
 * delivers nothing further.
 */
package app.video.callback;

import com.teldefen.newlive.view.VideoActivity;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

public class SourceErrorLogConsumer implements Consumer<Throwable> {
    public final VideoActivity activity;

    public SourceErrorLogConsumer(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) {
        Log.t(throwable);
    }
}
