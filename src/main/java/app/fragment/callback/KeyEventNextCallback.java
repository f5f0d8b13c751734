/*
 * Callback that feeds each KeyEvent it receives into an Observable emitter, turning callback-style
 * key delivery into a stream that it never completes.
 */
package app.fragment.callback;

import android.view.KeyEvent;

import com.torletro.utils.rx.ParamRunnable;

import io.reactivex.ObservableEmitter;

public class KeyEventNextCallback implements ParamRunnable<KeyEvent> {
    /**
     * Stored only; run does not use it.
     */
    public final MultiCategoryKeyObservable observable;
    public final ObservableEmitter emitter;

    public KeyEventNextCallback(MultiCategoryKeyObservable observable, ObservableEmitter emitter) {
        this.observable = observable;
        this.emitter = emitter;
    }

    @Override
    public void run(KeyEvent event) {
        emitter.onNext(event);
    }


}
