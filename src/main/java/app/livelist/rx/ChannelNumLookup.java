/*
 * Maps a channel name to its channel number through the view model's nameNumMap, which
 * IndexesParser fills while parsing.
 */
package app.livelist.rx;

import android.text.TextUtils;

import com.teldefen.newlive.viewmodel.ChannelListViewModel;

import io.reactivex.functions.Function;

public class ChannelNumLookup implements Function<String, String> {
	public final ChannelListViewModel channelListViewModel;

	public ChannelNumLookup(ChannelListViewModel channelListViewModel) {
		this.channelListViewModel = channelListViewModel;
	}

	@Override
	public String apply(String channelName) {
		String num = channelListViewModel.nameNumMap.get(channelName);
		// isEmpty covers both a name missing from the map (null) and an empty stored number; e.g.
		// an unknown name returns "10000".
		if (TextUtils.isEmpty(num)) {
			num = "10000";
		}
		return num;
	}
}
