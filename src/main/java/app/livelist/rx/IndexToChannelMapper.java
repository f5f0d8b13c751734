/*
 * Resolves a ChannelIndexes triple to a Channel through the view model's getChannel.
 */
package app.livelist.rx;

import com.teldefen.newlive.model.livelist.ChannelIndexes;
import com.teldefen.newlive.model.livelist.bean.Channel;
import com.teldefen.newlive.model.livelist.bean.ChannelBean;
import com.teldefen.newlive.viewmodel.ChannelListViewModel;

import io.reactivex.functions.Function;

public class IndexToChannelMapper implements Function<ChannelIndexes, Channel> {
	public final ChannelListViewModel channelListViewModel;

	public IndexToChannelMapper(ChannelListViewModel channelListViewModel) {
		this.channelListViewModel = channelListViewModel;
	}

	@Override
	public Channel apply(ChannelIndexes indexes) {
		int primary = indexes.getPrimaryCategoryIndex();
		// A primary index of -1 is the unknown-channel marker from IndexesMapLookup; it yields a
		// placeholder ChannelBean built from three empty strings rather than calling getChannel.
		if (primary == -1) {
			return new ChannelBean("", "", "");
		}
		return channelListViewModel.getChannel(primary,
				indexes.getSecondaryCategoryIndex(),
				indexes.getChannelIndex());
	}
}
