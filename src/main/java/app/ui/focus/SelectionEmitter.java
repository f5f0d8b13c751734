/*
 * Forwards each position the adapter reports through setSelectedPosition to the emitter captured
 * at subscription, before the adapter stores it.
 */
package app.ui.focus;

import com.torletro.utils.rx.ParamRunnable;

import io.reactivex.ObservableEmitter;

public class SelectionEmitter implements ParamRunnable<Integer> {
    public final SelectionObservable observable;
    public final ObservableEmitter emitter;

    public SelectionEmitter(SelectionObservable observable, ObservableEmitter emitter) {
        this.observable = observable;
        this.emitter = emitter;
    }

    @Override
    public void run(Integer integer) {
        emitter.onNext(integer);
    }
}
