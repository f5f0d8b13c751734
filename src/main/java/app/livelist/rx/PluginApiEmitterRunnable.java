/*
 * Callback that delivers one plugin API object to the emitter parked by PluginApiSubscriber and
 * then completes it, so the stream ends after the first value; once the emitter is disposed, a run
 * does nothing.
 */
package app.livelist.rx;

import com.teldefen.dplugin.lib.IPluginApi;
import com.torletro.utils.rx.ParamRunnable;

import io.reactivex.ObservableEmitter;

public class PluginApiEmitterRunnable implements ParamRunnable<IPluginApi> {
	public final PluginApiSubscriber pluginApiSubscriber;
	public final ObservableEmitter emitter;

	public PluginApiEmitterRunnable(PluginApiSubscriber pluginApiSubscriber, ObservableEmitter emitter) {
		this.pluginApiSubscriber = pluginApiSubscriber;
		this.emitter = emitter;
	}

	@Override
	public void run(IPluginApi pluginApi) {
		if (!emitter.isDisposed()) {
			emitter.onNext(pluginApi);
			emitter.onComplete();
		}
	}
}
