/*
 * Resolves a ChannelIndexes record to its channel bean by asking the view model for the channel at
 * the record's primary-category, secondary-category and channel positions.
 */
package app.livelist.rx;

import com.teldefen.newlive.model.livelist.ChannelIndexes;
import com.teldefen.newlive.model.livelist.bean.ChannelBean;
import com.teldefen.newlive.viewmodel.ChannelListViewModel;

import io.reactivex.functions.Function;

public class IndexesToChannelMapper implements Function<ChannelIndexes, ChannelBean> {
    public final ChannelListViewModel viewModel;

    public IndexesToChannelMapper(ChannelListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public ChannelBean apply(ChannelIndexes channelIndexes) {
        // Argument order matters: primary category index first, then secondary category index,
        // then channel index.
        return viewModel.getChannel(channelIndexes.getPrimaryCategoryIndex(),
                channelIndexes.getSecondaryCategoryIndex(),
                channelIndexes.getChannelIndex());
    }
}
