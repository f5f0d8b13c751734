/*
 * Consumer that accepts a Boolean and discards it. It serves as a no-op success callback wherever
 * a subscriber has to be supplied.
 */
package app.video.callback;

import com.teldefen.newlive.view.VideoActivity;

import io.reactivex.functions.Consumer;

/**
 * {@link VideoActivity} helper
 */
@SuppressWarnings("WeakerAccess")
public class EmptyBooleanConsumer implements Consumer<Boolean> {
    public final VideoActivity activity;

    public EmptyBooleanConsumer(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Boolean aBoolean) throws Exception {
        // do nothing
    }
}
