/*
 * Ignores its Boolean input and switches the stream to the observable returned by initIndexesMap
 * on the channel list view model, so that work starts only after the upstream emits.
 */
package app.livelist.rx;

import com.teldefen.newlive.viewmodel.ChannelListViewModel;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class IndexesMapInitializer implements Function<Boolean, ObservableSource<Boolean>> {
	public final ChannelListViewModel channelListViewModel;

	public IndexesMapInitializer(ChannelListViewModel channelListViewModel) {
		this.channelListViewModel = channelListViewModel;
	}

	@Override
	public ObservableSource<Boolean> apply(Boolean aBoolean) {
		return channelListViewModel.initIndexesMap();
	}
}
