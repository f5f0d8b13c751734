/*
 * Pushes collected-state values into the emitter captured by CollectedStateEmitter;
 * CollectedCheckAction calls run each time it re-checks the state.
 */
package app.livelist.rx;

import com.torletro.utils.rx.ParamRunnable;

import io.reactivex.ObservableEmitter;

public class CollectedNotifier implements ParamRunnable<Boolean> {
    public final CollectedStateEmitter parent;
    public final ObservableEmitter emitter;

    public CollectedNotifier(CollectedStateEmitter parent, ObservableEmitter emitter) {
        this.parent = parent;
        this.emitter = emitter;
    }

    @Override
    public void run(Boolean p) {
        // Values that arrive after disposal are dropped.
        if (!emitter.isDisposed())
            emitter.onNext(p);
    }
}
