/*
 * Maps a ChannelIndexes value to a channel bean using the view model's three-argument getChannel
 * lookup.
 */
package app.livelist.rx;

import com.teldefen.newlive.model.livelist.ChannelIndexes;
import com.teldefen.newlive.model.livelist.bean.ChannelBean;
import com.teldefen.newlive.viewmodel.ChannelListViewModel;

import io.reactivex.functions.Function;

public class ChannelIndexResolver implements Function<ChannelIndexes, ChannelBean> {
    public final ChannelListViewModel viewModel;

    public ChannelIndexResolver(ChannelListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public ChannelBean apply(ChannelIndexes channelIndexes) {
        // The primary category, secondary category and channel positions are passed in that order.
        // The lookup depends on this order, so changing it would select a different channel bean.
        return viewModel.getChannel(channelIndexes.getPrimaryCategoryIndex(),
                channelIndexes.getSecondaryCategoryIndex(), channelIndexes.getChannelIndex());
    }
}
