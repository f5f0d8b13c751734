/*
 * Callback that PlayerSourceSubscriber hands to the fragment as its state callback; each run
 * pushes its Boolean into that subscription's emitter unless the subscription has been disposed.
 */
package app.fragment.callback;

import com.torletro.utils.rx.ParamRunnable;

import io.reactivex.ObservableEmitter;

public class PlayerSourceEmitterRunnable implements ParamRunnable<Boolean> {
    public final PlayerSourceSubscriber subscriber;
    public final ObservableEmitter emitter;
    public PlayerSourceEmitterRunnable(PlayerSourceSubscriber subscriber, ObservableEmitter emitter) {
        this.subscriber = subscriber;
        this.emitter = emitter;
    }

    @Override
    public void run(Boolean aBoolean) {
        if (!emitter.isDisposed() ) emitter.onNext(aBoolean);
    }
}
