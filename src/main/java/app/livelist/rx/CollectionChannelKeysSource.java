/*
 * Ignores its Boolean input and emits the keys of collectionChannelNumMap one by one; fromIterable
 * walks the key set when the returned observable is subscribed, so the map's contents at that
 * moment decide what is emitted.
 */
package app.livelist.rx;

import com.teldefen.newlive.viewmodel.ChannelListViewModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class CollectionChannelKeysSource implements Function<Boolean, ObservableSource<String>> {
	public final ChannelListViewModel channelListViewModel;

	public CollectionChannelKeysSource(ChannelListViewModel channelListViewModel) {
		this.channelListViewModel = channelListViewModel;
	}

	@Override
	public ObservableSource<String> apply(Boolean aBoolean) {
		return Observable.fromIterable(channelListViewModel.collectionChannelNumMap.keySet());
	}
}
