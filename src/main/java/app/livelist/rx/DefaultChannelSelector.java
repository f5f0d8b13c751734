/*
 * Picks the first channel of the first secondary list in the primary category at index 1, passing
 * over index 0 as IndexesParser does.
 */
package app.livelist.rx;

import com.teldefen.newlive.model.livelist.CategoryChannelList;
import com.teldefen.newlive.model.livelist.PrimaryCategory;
import com.teldefen.newlive.model.livelist.PrimaryCategoryList;
import com.teldefen.newlive.model.livelist.bean.Channel;
import com.teldefen.newlive.viewmodel.ChannelListViewModel;

import io.reactivex.functions.Function;

public class DefaultChannelSelector implements Function<PrimaryCategoryList, Channel> {
	public final ChannelListViewModel channelListViewModel;

	public DefaultChannelSelector(ChannelListViewModel channelListViewModel) {
		this.channelListViewModel = channelListViewModel;
	}

	@Override
	public Channel apply(PrimaryCategoryList list) {
		// Needs at least two primary categories, with a non-empty first list and channel list at
		// index 1; otherwise get throws IndexOutOfBoundsException.
		return list.getPrimaryCategoryList().get(1)
				.getCategoryChannelLists().get(0).getChannels().get(0);
	}
}
