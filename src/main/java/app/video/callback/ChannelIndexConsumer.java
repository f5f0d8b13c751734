/*
 * Applies a chosen primary category index to the multi-category fragment. It then picks the
 * secondary index to show next to it, based on the channel indexes that the stream delivers.
 */
package app.video.callback;

import com.teldefen.newlive.model.livelist.ChannelIndexes;
import com.teldefen.newlive.view.VideoActivity;

import io.reactivex.functions.Consumer;

/**
 * {@link VideoActivity} helper
 */
@SuppressWarnings("WeakerAccess")
public class ChannelIndexConsumer implements Consumer<ChannelIndexes> {
    public final VideoActivity activity;
    public final int index;

    public ChannelIndexConsumer(VideoActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void accept(ChannelIndexes channelIndexes) throws Exception {
        VideoActivity.getMultiCategoryFragment(activity).setPrimaryIndex(index);
        // The saved secondary position is kept only when its primary index matches the chosen one.
        // For example, index 2 with indexes (2, 5) selects 5, while (3, 5) falls back to 0.
        if (channelIndexes.getPrimaryCategoryIndex() == index) {
            VideoActivity.getMultiCategoryFragment(activity).setSecondaryIndex(channelIndexes.getSecondaryCategoryIndex());
        } else {
            VideoActivity.getMultiCategoryFragment(activity).setSecondaryIndex(0);
        }
    }
}
