/*
 * Error handler for an Rx stream that passes each Throwable to Log.t; the error is logged there
 * and goes no further.
 */
package app.video.callback;

import com.teldefen.newlive.view.VideoActivity;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

public class IndexErrorLogger implements Consumer<Throwable> {

    public final VideoActivity activity;

    public IndexErrorLogger(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) {
        Log.t(throwable);
    }
}
