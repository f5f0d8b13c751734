/*
 * Logs an activity stream failure through Log.t. The stream ends, and no recovery or UI update
 * happens here.
 */
package app.video.callback;

import com.teldefen.newlive.view.VideoActivity;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

public class VideoActivityErrorLogConsumer implements Consumer<Throwable> {
    public final VideoActivity activity;

    public VideoActivityErrorLogConsumer(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) {
        Log.t(throwable);
    }
}
