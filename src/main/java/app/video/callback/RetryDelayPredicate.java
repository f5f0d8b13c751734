/*
 * Retry predicate on a shared counter: old values 0 to 3 allow a retry after blocking for 5
 * seconds, and the value 4 ends retrying without sleeping.
 */
package app.video.callback;

import com.teldefen.newlive.view.VideoActivity;

import io.reactivex.functions.Predicate;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 重试延迟
 */
public class RetryDelayPredicate implements Predicate<Throwable> {
    public final VideoActivity videoActivity;
    public final AtomicInteger retryCount;

    public RetryDelayPredicate(VideoActivity videoActivity, AtomicInteger retryCount) {
        this.videoActivity = videoActivity;
        this.retryCount = retryCount;
    }

    @Override
    public boolean test(Throwable throwable) throws InterruptedException {
        boolean b = retryCount.getAndIncrement() != 4;
        // Sleeping blocks the thread that delivers the error; an interrupt ends the wait with an
        // InterruptedException thrown from test.
        if (b) Thread.sleep(TimeUnit.SECONDS.toMillis(5));
        return b;
    }
}
