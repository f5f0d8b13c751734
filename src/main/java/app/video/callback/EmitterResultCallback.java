/*
 * Bridges a boolean callback into an RxJava stream by forwarding each result to the held emitter's
 * onNext.
 */
package app.video.callback;

import com.torletro.utils.rx.ParamRunnable;

import io.reactivex.ObservableEmitter;

/**
 * emitter.onNext
 */
public class EmitterResultCallback implements ParamRunnable<Boolean> {
    public final ObservableEmitter emitter;

    public final PluginReadySubscribe pluginReadySubscribe;

    public EmitterResultCallback(PluginReadySubscribe pluginReadySubscribe, ObservableEmitter emitter) {
        this.pluginReadySubscribe = pluginReadySubscribe;
        this.emitter = emitter;
    }

    @Override
    public void run(Boolean errorStatus) {
        // Each call emits again, so repeated callbacks give repeated items; nothing here completes
        // or errors the stream.
        emitter.onNext(errorStatus);
    }
}
