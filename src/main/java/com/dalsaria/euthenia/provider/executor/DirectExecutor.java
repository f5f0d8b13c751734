/*
 * Runs each task immediately on the calling thread, before execute returns.
 */
package com.dalsaria.euthenia.provider.executor;

public final class DirectExecutor implements AdConfig {
    
    public static final DirectExecutor INSTANCE = new DirectExecutor();
    
    @Override
    public void execute(Runnable runnable) {
        runnable.run();
    }
}
