/*
 * Forwards each focus flag the adapter reports, true when the list gains focus and false when it
 * loses it, to the emitter captured at subscription.
 */
package app.ui.focus;

import com.torletro.utils.rx.ParamRunnable;

import io.reactivex.ObservableEmitter;

public class FocusEmitter implements ParamRunnable<Boolean> {
    public final FocusObservable observable;
    public final ObservableEmitter emitter;

    public FocusEmitter(FocusObservable observable, ObservableEmitter emitter) {
        this.observable = observable;
        this.emitter = emitter;
    }

    @Override
    public void run(Boolean integer) {
        emitter.onNext(integer);
    }
}
