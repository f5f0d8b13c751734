/*
 * Decides on a retry using the handler's shared counter. getAndIncrement returns the old value, so
 * old values 0 to 3 retry, and reading 4 stops and leaves the count at 5.
 */
package app.video.callback;

import io.reactivex.functions.Predicate;

/**
 * 重试次数
 */
public class RetryCountPredicate implements Predicate<Throwable> {
    public final RetryHandlerFunction retryHandlerFunction;

    public RetryCountPredicate(RetryHandlerFunction retryHandlerFunction) {
        this.retryHandlerFunction = retryHandlerFunction;
    }

    @Override
    public boolean test(Throwable throwable) {
        boolean shouldRetry = retryHandlerFunction.retryCount.getAndIncrement() != 4;
        return shouldRetry;
    }
}
