/*
 * Supplies the plugin API. If the view model already holds one, it is emitted immediately;
 * otherwise an emitter runnable is parked in pluginApiRunnable, so whatever runs that runnable
 * later delivers the API.
 */
package app.livelist.rx;

import com.teldefen.dplugin.lib.IPluginApi;
import com.teldefen.newlive.viewmodel.ChannelListViewModel;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class PluginApiSubscriber implements ObservableOnSubscribe<IPluginApi> {
	public final ChannelListViewModel channelListViewModel;

	public PluginApiSubscriber(ChannelListViewModel channelListViewModel) {
		this.channelListViewModel = channelListViewModel;
	}

	@Override
	public void subscribe(ObservableEmitter<IPluginApi> emitter) {
		if (channelListViewModel.pluginApi != null) {
			if (!emitter.isDisposed()) {
				emitter.onNext(channelListViewModel.pluginApi);
			}
			return;
		}
		// A second subscription made while still waiting overwrites this field, so only the latest
		// waiting emitter is fed.
		channelListViewModel.pluginApiRunnable = new PluginApiEmitterRunnable(this, emitter);
	}
}
