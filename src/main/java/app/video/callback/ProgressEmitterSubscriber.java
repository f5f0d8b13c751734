/*
 * Creates an Integer stream whose items come from the activity's category callback. On each
 * subscription, it registers a new EmitterRunnable that wraps that subscriber's own emitter, so
 * values passed to the callback become items of this stream.
 */
package app.video.callback;

import com.teldefen.newlive.view.VideoActivity;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * {@link VideoActivity} helper
 */
@SuppressWarnings("WeakerAccess")
public class ProgressEmitterSubscriber implements ObservableOnSubscribe<Integer> {
    public final VideoActivity activity;

    public ProgressEmitterSubscriber(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(final ObservableEmitter<Integer> emitter) throws Exception {
        VideoActivity.setCategoryCallback(activity, new EmitterRunnable(this, emitter));
    }
}
