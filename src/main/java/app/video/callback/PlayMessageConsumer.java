/*
 * Consumer that takes a channel name from the stream and asks the activity to load that channel
 * through VideoActivity.loadChannelByName.
 */
package app.video.callback;

import com.teldefen.newlive.view.VideoActivity;

import io.reactivex.functions.Consumer;

/**
 * {@link VideoActivity} helper
 */
@SuppressWarnings("WeakerAccess")
public class PlayMessageConsumer implements Consumer<String> {
    public final VideoActivity activity;

    public PlayMessageConsumer(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(String channelName) throws Exception {
        VideoActivity.loadChannelByName(activity, channelName);
    }
}
