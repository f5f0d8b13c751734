package app.core;

import com.teldefen.newlive.App;

import java.util.concurrent.Executor;

import com.facebook.imagepipeline.core.ExecutorSupplier;

/**
 * Maps each ExecutorSupplier slot to one of the app's two shared executors; several slots deliberately share
 * the same executor.
 */
public class ExecutorProvider implements ExecutorSupplier {
    private final App app;

    public ExecutorProvider(App app) {
        this.app = app;
    }

    @Override
    public Executor forDecode() {
        return App.backgroundExecutor;
    }

    @Override
    public Executor forLocalStorageRead() {
        return App.taskExecutor;
    }

    @Override
    public Executor forBackgroundTasks() {
        return App.backgroundExecutor;
    }

    @Override
    public Executor forLocalStorageWrite() {
        return App.taskExecutor;
    }

    @Override
    public Executor forLightweightBackgroundTasks() {
        return App.taskExecutor;
    }
}
