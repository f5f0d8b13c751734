/*
 * Logs a key-event stream failure with Log.t. Since onError ends the stream, that chain receives
 * no further key events after this runs.
 */
package app.video.callback;

import com.teldefen.newlive.view.VideoActivity;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

public class KeyErrorLogConsumer implements Consumer<Throwable> {
    public final VideoActivity activity;

    public KeyErrorLogConsumer(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) {
        Log.t(throwable);
    }
}
