/*
 * Bridges the single-category fragment's keyCallback to an Rx emitter. SingleCategoryKeyListener
 * calls it for every key event, so each press and release is emitted unchanged.
 */
package app.fragment.callback;

import android.view.KeyEvent;

import com.torletro.utils.rx.ParamRunnable;

import io.reactivex.ObservableEmitter;

public class SingleCategoryKeyEmitterRunnable implements ParamRunnable<KeyEvent> {
    public final SingleCategoryKeyObservable observable;
    public final ObservableEmitter<KeyEvent> emitter;

    public SingleCategoryKeyEmitterRunnable(SingleCategoryKeyObservable observable, ObservableEmitter<KeyEvent> emitter) {
        this.observable = observable;
        this.emitter = emitter;
    }

    @Override
    public void run(KeyEvent keyEvent) {
        emitter.onNext(keyEvent);
    }
}
