/*
 * Zip function that writes the ChannelBean into collectionChannelList's channels at the given
 * index and returns true; the index must already exist in that list, since List.set only replaces
 * and never appends.
 */
package app.livelist.rx;

import com.teldefen.newlive.model.livelist.bean.ChannelBean;

import io.reactivex.functions.BiFunction;

public class CollectionChannelSetter implements BiFunction<ChannelBean, Integer, Boolean> {
	public final CollectionChannelZipper collectionChannelZipper;

	public CollectionChannelSetter(CollectionChannelZipper collectionChannelZipper) {
		this.collectionChannelZipper = collectionChannelZipper;
	}

	@Override
	public Boolean apply(ChannelBean channelBean, Integer index) {
		collectionChannelZipper.channelListViewModel.collectionChannelList
				.getChannels().set(index, channelBean);
		return true;
	}
}
