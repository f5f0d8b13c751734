/*
 * Runs each submitted task directly on RxJava's shared computation scheduler, without queuing or
 * wrapping it.
 */
package app.core;

import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executor;

public final class ComputationExecutor implements Executor {
    @Override
    public void execute(Runnable command) {
        Schedulers.computation().scheduleDirect(command);
    }
}
