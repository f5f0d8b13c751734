/*
 * Bridges a callback into an Observable: each run forwards its Boolean to the stored emitter,
 * skipping it once the subscriber has disposed so nothing reaches a finished stream.
 */
package app.fragment.callback;

import com.torletro.utils.rx.ParamRunnable;

import io.reactivex.ObservableEmitter;

public class PlayerReadyCallback implements ParamRunnable<Boolean> {
    public final PlayerLoadEmitter loadEmitter;
    public final ObservableEmitter emitter;
    public PlayerReadyCallback(PlayerLoadEmitter loadEmitter, ObservableEmitter emitter) {
        this.loadEmitter = loadEmitter;
        this.emitter = emitter;
    }

    @Override
    public void run(Boolean aBoolean) {
        if (!emitter.isDisposed() ) emitter.onNext(aBoolean);
    }
}
