/*
 * Sets the single-category fragment's channel index from a ChannelIndexes result: the found
 * channel index when its primary category equals targetCategoryIndex, otherwise 0.
 */
package app.video.callback;

import com.teldefen.newlive.model.livelist.ChannelIndexes;
import com.teldefen.newlive.view.VideoActivity;

import io.reactivex.functions.Consumer;

public class SingleChannelIndexConsumer implements Consumer<ChannelIndexes> {

    public final VideoActivity activity;
    public final int targetCategoryIndex;

    public SingleChannelIndexConsumer(VideoActivity activity, int targetCategoryIndex) {
        this.activity = activity;
        this.targetCategoryIndex = targetCategoryIndex;
    }

    @Override
    public void accept(ChannelIndexes channelIndexes) {
        // Example: with target 2, indexes (category 2, channel 5) set 5, while (category 3,
        // channel 5) set 0.
        if (channelIndexes.getPrimaryCategoryIndex() == targetCategoryIndex) {
            VideoActivity.getSingleCategoryFragment(activity).setChannelIndex(channelIndexes.getChannelIndex());
        } else {
            VideoActivity.getSingleCategoryFragment(activity).setChannelIndex(0);
        }
    }
}
