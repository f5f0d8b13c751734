/*
 * On each subscription, adds the emitter to the view model's channelEmitters collection, so code
 * holding that collection can push Channel values to every subscriber; nothing is emitted or
 * completed here.
 */
package app.livelist.rx;

import com.teldefen.newlive.model.livelist.bean.Channel;
import com.teldefen.newlive.viewmodel.ChannelListViewModel;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class ChannelEmitterRegistrar implements ObservableOnSubscribe<Channel> {
	public final ChannelListViewModel channelListViewModel;

	public ChannelEmitterRegistrar(ChannelListViewModel channelListViewModel) {
		this.channelListViewModel = channelListViewModel;
	}

	@Override
	public void subscribe(ObservableEmitter<Channel> emitter) {
		channelListViewModel.channelEmitters.add(emitter);
	}
}
