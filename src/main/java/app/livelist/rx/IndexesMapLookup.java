/*
 * Stores a freshly built channel-number map on the view model and returns the ChannelIndexes for
 * the channel number fixed at construction.
 */
package app.livelist.rx;

import com.teldefen.newlive.model.livelist.ChannelIndexes;
import com.teldefen.newlive.viewmodel.ChannelListViewModel;

import io.reactivex.functions.Function;

import java.util.Map;

public class IndexesMapLookup implements Function<Map<String, ChannelIndexes>, ChannelIndexes> {
	public final ChannelListViewModel channelListViewModel;
	public final String channelNum;

	public IndexesMapLookup(ChannelListViewModel channelListViewModel, String channelNum) {
		this.channelListViewModel = channelListViewModel;
		this.channelNum = channelNum;
	}

	@Override
	public ChannelIndexes apply(Map<String, ChannelIndexes> map) {
		// Runs before the lookup, so the map is stored even when channelNum is absent; e.g. a map
		// holding only "001", looked up with "002", still becomes indexesMap.
		channelListViewModel.indexesMap = map;
		// Unknown channels yield (-1, -1, -1), as getIndexes gives them once the map is set.
		return map.containsKey(channelNum) ? map.get(channelNum) : new ChannelIndexes(-1, -1, -1);
	}
}
