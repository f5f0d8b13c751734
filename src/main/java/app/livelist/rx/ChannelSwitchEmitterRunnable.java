/*
 * Callback that pushes each Boolean it is run with into the emitter captured by
 * ChannelSwitchSubscriber. The disposed check drops values once the subscriber has gone, and the
 * stream is never completed here.
 */
package app.livelist.rx;

import com.torletro.utils.rx.ParamRunnable;

import io.reactivex.ObservableEmitter;

public class ChannelSwitchEmitterRunnable implements ParamRunnable<Boolean> {
	public final ChannelSwitchSubscriber channelSwitchSubscriber;
	public final ObservableEmitter emitter;

	public ChannelSwitchEmitterRunnable(ChannelSwitchSubscriber channelSwitchSubscriber, ObservableEmitter emitter) {
		this.channelSwitchSubscriber = channelSwitchSubscriber;
		this.emitter = emitter;
	}

	@Override
	public void run(Boolean dpadUp) {
		if (!emitter.isDisposed()) {
			emitter.onNext(dpadUp);
		}
	}
}
