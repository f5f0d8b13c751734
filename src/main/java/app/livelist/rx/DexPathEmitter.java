/*
 * Callback that forwards each dex path string to its Rx emitter, dropping the value once the
 * emitter is disposed. DexPathSubscriber installs it on the plugin view model.
 */
package app.livelist.rx;

import com.torletro.utils.rx.ParamRunnable;

import io.reactivex.ObservableEmitter;

public class DexPathEmitter implements ParamRunnable<String> {
    public final DexPathSubscriber subscriber;
    public final ObservableEmitter e;

    public DexPathEmitter(DexPathSubscriber subscriber, ObservableEmitter e) {
        this.subscriber = subscriber;
        this.e = e;
    }

    @Override
    public void run(String s) {
        if (!e.isDisposed()) {
            e.onNext(s);
        }
    }
}
