/*
 * Forwards a changed auto-boot value into the emitter captured by AutoBootEmitter; the view model
 * calls run through autoBootChangeRunnable.
 */
package app.livelist.rx;

import com.torletro.utils.rx.ParamRunnable;

import io.reactivex.ObservableEmitter;

public class AutoBootNotifier implements ParamRunnable<Boolean> {
    public final AutoBootEmitter parent;
    public final ObservableEmitter emitter;

    public AutoBootNotifier(AutoBootEmitter parent, ObservableEmitter emitter) {
        this.parent = parent;
        this.emitter = emitter;
    }

    @Override
    public void run(Boolean p) {
        // Values that arrive after the subscriber has disposed are dropped rather than emitted.
        if (!emitter.isDisposed())
            emitter.onNext(p);
    }
}
