/*
 * Takes a primary category index, clears the activity's force-show flag and then selects that
 * primary category, so the flag is already false when the selection runs.
 */
package app.video.callback;

import com.teldefen.newlive.view.VideoActivity;

import io.reactivex.functions.Consumer;

public class ChannelIndexResetConsumer implements Consumer<Integer> {
    public final VideoActivity activity;

    public ChannelIndexResetConsumer(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Integer integer) {
        VideoActivity.setForceShow(activity,false);
        VideoActivity.selectPrimaryCategory(activity,integer);
    }
}
