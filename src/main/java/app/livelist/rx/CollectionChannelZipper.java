/*
 * For one channel number, pairs the ChannelBean resolved from its indexes with the position stored
 * for it in collectionChannelNumMap, and CollectionChannelSetter writes the bean to that position.
 */
package app.livelist.rx;

import com.teldefen.newlive.viewmodel.ChannelListViewModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class CollectionChannelZipper implements Function<String, ObservableSource<Boolean>> {
	public final ChannelListViewModel channelListViewModel;

	public CollectionChannelZipper(ChannelListViewModel channelListViewModel) {
		this.channelListViewModel = channelListViewModel;
	}

	@Override
	public ObservableSource<Boolean> apply(String channelNum) {
		// zip emits only as many pairs as its shorter source, and just() emits once, so each
		// channel number produces at most one write.
		return Observable.zip(channelListViewModel.getIndexes(channelNum).map(new IndexToChannelBeanMapper(this)),
				Observable.just(channelListViewModel.collectionChannelNumMap.get(channelNum)),
				new CollectionChannelSetter(this));
	}
}
