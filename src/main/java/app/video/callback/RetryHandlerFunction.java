/*
 * Builds the retryWhen handler. Each error from the error stream either becomes a 5 second timer,
 * whose emission resubscribes the source, or is re-emitted as an error that ends the chain. The
 * decision comes from the counter shared through the retryCount field.
 */
package app.video.callback;

import com.teldefen.newlive.view.VideoActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 重试处理
 */
public class RetryHandlerFunction implements Function<Observable<Throwable>, ObservableSource<?>> {
    public final VideoActivity videoActivity;
    public final AtomicInteger retryCount;

    public RetryHandlerFunction(VideoActivity videoActivity, AtomicInteger retryCount) {
        this.videoActivity = videoActivity;
        this.retryCount = retryCount;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> objectObservable) {
        // Errors pass while the count allows; each is delayed 5 seconds, then retried. When
        // the count no longer allows, the error is passed on.
        final RetryCountPredicate retryCountPredicate = new RetryCountPredicate(this);
        final RetryDelayFunction retryDelayFunction = new RetryDelayFunction(this);
        // Trace: successive errors read old counts 0, 1, 2 and 3 and are retried four times. The
        // fifth error reads 4 and goes to the subscriber.
        return objectObservable.flatMap(new Function<Throwable, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Throwable throwable) throws Exception {
                if (retryCountPredicate.test(throwable)) {
                    return retryDelayFunction.apply(throwable);
                }
                // Returning an error source makes retryWhen pass this throwable downstream instead
                // of resubscribing.
                return Observable.error(throwable);
            }
        });
    }
}
