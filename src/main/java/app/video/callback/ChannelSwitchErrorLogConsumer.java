/*
 * Records a failed stream through Log.t. It neither retries nor changes the activity, so the
 * failing stream simply stops.
 */
package app.video.callback;

import com.teldefen.newlive.view.VideoActivity;
import com.torletro.utils.log.Log;

import io.reactivex.functions.Consumer;

public class ChannelSwitchErrorLogConsumer implements Consumer<Throwable> {
    public final VideoActivity activity;

    public ChannelSwitchErrorLogConsumer(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) {
        Log.t(throwable);
    }
}
