/*
 * Returns a timer that emits once after 5 seconds. Inside retryWhen, that emission triggers
 * resubscription, so every allowed retry waits 5 seconds whatever the error was.
 */
package app.video.callback;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * 重试延迟
 */
public class RetryDelayFunction implements Function<Throwable, ObservableSource<?>> {
    public final RetryHandlerFunction retryHandlerFunction;

    public RetryDelayFunction(RetryHandlerFunction retryHandlerFunction) {
        this.retryHandlerFunction = retryHandlerFunction;
    }

    @Override
    public ObservableSource<?> apply(Throwable throwable) {
        return Observable.timer(5, TimeUnit.SECONDS);
    }
}
