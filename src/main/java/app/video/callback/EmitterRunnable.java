/*
 * Bridges a plain callback into an Rx stream. Each integer passed to run is emitted as the next
 * item on the stored emitter, so that emitter's subscriber receives it directly.
 */
package app.video.callback;

import com.torletro.utils.rx.ParamRunnable;

import io.reactivex.ObservableEmitter;

/**
 * VideoActivity helper
 */
@SuppressWarnings("WeakerAccess")
public class EmitterRunnable implements ParamRunnable<Integer> {
    public final ProgressEmitterSubscriber parent;
    public final ObservableEmitter emitter;

    public EmitterRunnable(ProgressEmitterSubscriber parent, ObservableEmitter emitter) {
        this.parent = parent;
        this.emitter = emitter;
    }

    @Override
    public void run(Integer param) {
        emitter.onNext(param);
    }
}
