/*
 * Runs each submitted task directly on RxJava's shared io scheduler.
 */
package app.core;

import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executor;

public final class IoExecutor implements Executor {
    @Override
    public void execute(Runnable command) {
        Schedulers.io().scheduleDirect(command);
    }
}
