/*
 * Rx error consumer for a live status stream. It passes each throwable to Log.t and takes no other
 * action on the activity.
 */
package app.video.callback;

import com.teldefen.newlive.view.VideoActivity;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

/**
 * {@link VideoActivity} helper
 */
@SuppressWarnings("WeakerAccess")
public class LiveStatusErrorLogger implements Consumer<Throwable> {
    public final VideoActivity activity;

    public LiveStatusErrorLogger(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable e) throws Exception {
        Log.t(e);
    }
}
