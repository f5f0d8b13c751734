/*
 * Emits the view model's current channel, if any, to a new subscriber and then completes.
 */
package app.livelist.rx;

import com.teldefen.newlive.model.livelist.bean.Channel;
import com.teldefen.newlive.viewmodel.ChannelListViewModel;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class CurrentChannelEmitter implements ObservableOnSubscribe<Channel> {
	public final ChannelListViewModel channelListViewModel;

	public CurrentChannelEmitter(ChannelListViewModel channelListViewModel) {
		this.channelListViewModel = channelListViewModel;
	}

	@Override
	public void subscribe(ObservableEmitter<Channel> emitter) {
		if (channelListViewModel.curChannel != null) {
			if (!emitter.isDisposed()) {
				emitter.onNext(channelListViewModel.curChannel);
			}
		}
		// Completes even when curChannel is null, so subscribers get an empty stream instead of
		// waiting.
		emitter.onComplete();
	}
}
