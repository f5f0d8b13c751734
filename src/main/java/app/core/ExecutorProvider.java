package app.core;

import com.teldefen.newlive.App;

import java.util.concurrent.Executor;

import e.f.h.e.e_2;

/**
 * Maps each e_2 slot to one of the app's two shared executors; several slots deliberately share
 * the same executor.
 */
public class ExecutorProvider implements e_2 {
    private final App app;

    public ExecutorProvider(App app) {
        this.app = app;
    }

    @Override
    public Executor ʻ() {
        return App.backgroundExecutor;
    }

    @Override
    public Executor ــ() {
        return App.taskExecutor;
    }

    @Override
    public Executor ـ() {
        return App.backgroundExecutor;
    }

    @Override
    public Executor ʿʿ() {
        return App.taskExecutor;
    }

    @Override
    public Executor ʼˏ() {
        return App.taskExecutor;
    }
}
