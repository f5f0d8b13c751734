/*
 * Runs the activity's optional Boolean callback on every item, always passing true whatever value
 * arrived. When no callback is set, the item is ignored.
 */
package app.video.callback;

import com.teldefen.newlive.view.VideoActivity;

import io.reactivex.functions.Consumer;

public class VideoReadyCallbackConsumer implements Consumer<Boolean> {
    public final VideoActivity activity;

    public VideoReadyCallbackConsumer(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Boolean aBoolean) {
        if (VideoActivity.getBooleanCallback(activity) != null) {
            VideoActivity.getBooleanCallback(activity).run(true);
        }
    }
}
