/*
 * Picks which channel to switch to once a category's channel indexes arrive, using the stored
 * channel index only when the stored category matches.
 */
package app.fragment.callback;

import com.teldefen.newlive.model.livelist.ChannelIndexes;
import com.teldefen.newlive.view.fragment.MultiCategoryFragment;

import io.reactivex.functions.Consumer;

public class MultiCategoryChannelIndexConsumer implements Consumer<ChannelIndexes> {
    public final MultiCategoryFragment fragment;
    public final int secondaryIndex;

    public MultiCategoryChannelIndexConsumer(MultiCategoryFragment fragment, int secondaryIndex) {
        this.fragment = fragment;
        this.secondaryIndex = secondaryIndex;
    }

    @Override
    public void accept(ChannelIndexes channelIndexes) {
        // The primary index must equal the fragment's pending index and the secondary index the
        // one given at construction: stored 2/1/7 with pending 2 and secondary 1 schedules channel
        // 7; secondary 0 schedules channel 0.
        if (channelIndexes.getPrimaryCategoryIndex() == MultiCategoryFragment.getPendingChannelIndex(fragment)
                && channelIndexes.getSecondaryCategoryIndex() == secondaryIndex) {
            MultiCategoryFragment.scheduleChannelSwitchOf(fragment, channelIndexes.getChannelIndex());
        } else MultiCategoryFragment.scheduleChannelSwitchOf(fragment, 0);
    }
}
