/*
 * Receives the value reported through the secondary tag callback and applies the stored channel
 * and secondary indexes to the category fragment that value picks.
 */
package app.video.callback;

import com.teldefen.newlive.view.VideoActivity;

import io.reactivex.functions.Consumer;

public class ChannelSelectConsumer implements Consumer<Integer> {
    public final ChannelIndexesConsumer parent;
    public final int channelIndex;
    public final int secondaryIndex;

    public ChannelSelectConsumer(ChannelIndexesConsumer parent, int channelIndex, int secondaryIndex) {
        this.parent = parent;
        this.channelIndex = channelIndex;
        this.secondaryIndex = secondaryIndex;
    }

    @Override
    public void accept(Integer integer) {
        // A value of 1 sets the channel in the single-category fragment. A value of 2 sets the
        // secondary index and then the channel index in the multi-category fragment; for example,
        // secondaryIndex 3 and channelIndex 7 are set in that order. Any other value changes
        // nothing.
        switch (integer) {
            case 1: {
                VideoActivity.getSingleCategoryFragment(parent.activity).setChannelIndex(channelIndex);
                break;
            }
            case 2: {
                VideoActivity.getMultiCategoryFragment(parent.activity).setSecondaryIndex(secondaryIndex);
                VideoActivity.getMultiCategoryFragment(parent.activity).setChannelIndex(channelIndex);
                break;
            }
        }
    }
}
