/*
 * On subscription, stores a PlayUrlEmitterRunnable for the emitter in parsePlayUrlRunnable, so
 * later calls through that field feed indexes to this subscriber; a newer subscription replaces
 * the older one.
 */
package app.livelist.rx;

import com.teldefen.newlive.viewmodel.ChannelListViewModel;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class PlayUrlSubscriber implements ObservableOnSubscribe<Integer> {
	public final ChannelListViewModel channelListViewModel;

	public PlayUrlSubscriber(ChannelListViewModel channelListViewModel) {
		this.channelListViewModel = channelListViewModel;
	}

	@Override
	public void subscribe(ObservableEmitter<Integer> emitter) {
		channelListViewModel.parsePlayUrlRunnable = new PlayUrlEmitterRunnable(this, emitter);
	}
}
