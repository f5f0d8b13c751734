/*
 * On subscription, stores a ChannelSwitchEmitterRunnable wrapping the emitter in
 * onlyOneInCollectionRunnable; each later subscription replaces it, so only the newest subscriber
 * receives values run through that field.
 */
package app.livelist.rx;

import com.teldefen.newlive.viewmodel.ChannelListViewModel;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class ChannelSwitchSubscriber implements ObservableOnSubscribe<Boolean> {
	public final ChannelListViewModel channelListViewModel;

	public ChannelSwitchSubscriber(ChannelListViewModel channelListViewModel) {
		this.channelListViewModel = channelListViewModel;
	}

	@Override
	public void subscribe(ObservableEmitter<Boolean> emitter) {
		channelListViewModel.onlyOneInCollectionRunnable = new ChannelSwitchEmitterRunnable(this, emitter);
	}
}
