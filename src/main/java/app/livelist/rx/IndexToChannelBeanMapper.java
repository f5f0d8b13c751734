/*
 * Resolves a ChannelIndexes triple to the ChannelBean at those primary, secondary and channel
 * positions, by calling getChannel on the view model held by the CollectionChannelZipper; the
 * three indexes are passed on exactly as given.
 */
package app.livelist.rx;

import com.teldefen.newlive.model.livelist.ChannelIndexes;
import com.teldefen.newlive.model.livelist.bean.ChannelBean;

import io.reactivex.functions.Function;

public class IndexToChannelBeanMapper implements Function<ChannelIndexes, ChannelBean> {
	public final CollectionChannelZipper collectionChannelZipper;

	public IndexToChannelBeanMapper(CollectionChannelZipper collectionChannelZipper) {
		this.collectionChannelZipper = collectionChannelZipper;
	}

	@Override
	public ChannelBean apply(ChannelIndexes indexes) {
		return collectionChannelZipper.channelListViewModel.getChannel(indexes.getPrimaryCategoryIndex(),
				indexes.getSecondaryCategoryIndex(),
				indexes.getChannelIndex());
	}
}
