/*
 * Gathers the shared AdConfig instances (main thread, calling thread, new thread per task) and
 * wraps any other Executor in a fresh ExecutorAdapter.
 */
package com.dalsaria.euthenia.provider.executor;

import java.util.concurrent.Executor;

/**
 * <p>
 * 线程处理器
 * 
 */

public final class ExecutorProvider {
    
    public static final MainThreadExecutor MAIN_THREAD = MainThreadExecutor.INSTANCE;
    public static final DirectExecutor DIRECT = DirectExecutor.INSTANCE;
    public static final NewThreadExecutor NEW_THREAD = NewThreadExecutor.INSTANCE;
    
    public static ExecutorAdapter createAdapter(Executor executor) {
        return new ExecutorAdapter(executor);
    }
}
