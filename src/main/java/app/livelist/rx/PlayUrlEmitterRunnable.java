/*
 * Callback that pushes each index it is run with into the emitter captured by PlayUrlSubscriber,
 * skipping it once the emitter is disposed; it never completes the stream.
 */
package app.livelist.rx;

import com.torletro.utils.rx.ParamRunnable;

import io.reactivex.ObservableEmitter;

public class PlayUrlEmitterRunnable implements ParamRunnable<Integer> {
	public final PlayUrlSubscriber playUrlSubscriber;
	public final ObservableEmitter emitter;

	public PlayUrlEmitterRunnable(PlayUrlSubscriber playUrlSubscriber, ObservableEmitter emitter) {
		this.playUrlSubscriber = playUrlSubscriber;
		this.emitter = emitter;
	}

	@Override
	public void run(Integer index) {
		if (!emitter.isDisposed()) {
			emitter.onNext(index);
		}
	}
}
