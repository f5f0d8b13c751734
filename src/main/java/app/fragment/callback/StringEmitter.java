/*
 * Bridges the player fragment's string callback into an Observable: each string is pushed to the
 * emitter unless the subscriber has disposed, in which case it is dropped.
 */
package app.fragment.callback;

import com.torletro.utils.rx.ParamRunnable;

import io.reactivex.ObservableEmitter;

public class StringEmitter implements ParamRunnable<String> {
    public final StringObservable observable;
    public final ObservableEmitter emitter;

    public StringEmitter(StringObservable observable, ObservableEmitter emitter) {
        this.observable = observable;
        this.emitter = emitter;
    }

    @Override
    public void run(String s) {
        if (!emitter.isDisposed()) {
            emitter.onNext(s);
        }
    }
}
