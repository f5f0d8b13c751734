/*
 * Bridges the activity's secondary tag callback into RxJava. Each Integer passed to run becomes
 * one onNext on the emitter captured by IntegerEmitterSubscriber; it never completes the stream.
 */
package app.video.callback;

import com.torletro.utils.rx.ParamRunnable;

import io.reactivex.ObservableEmitter;

public class EmitterIntegerCallback implements ParamRunnable<Integer> {
    public final IntegerEmitterSubscriber parent;
    public final ObservableEmitter emitter;

    public EmitterIntegerCallback(IntegerEmitterSubscriber parent, ObservableEmitter emitter) {
        this.parent = parent;
        this.emitter = emitter;
    }

    @Override
    public void run(Integer value) {
        emitter.onNext(value);
    }
}
