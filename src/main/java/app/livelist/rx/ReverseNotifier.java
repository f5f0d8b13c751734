/*
 * Delivers changed isReverse values to the emitter captured by ReverseEmitter; it is called
 * through isReverseChangeRunnable and ignores values after disposal.
 */
package app.livelist.rx;

import com.torletro.utils.rx.ParamRunnable;

import io.reactivex.ObservableEmitter;

public class ReverseNotifier implements ParamRunnable<Boolean> {
    public final ReverseEmitter parent;
    public final ObservableEmitter emitter;

    public ReverseNotifier(ReverseEmitter parent, ObservableEmitter emitter) {
        this.parent = parent;
        this.emitter = emitter;
    }

    @Override
    public void run(Boolean s) {
        if (!emitter.isDisposed())
            emitter.onNext(s);
    }
}
