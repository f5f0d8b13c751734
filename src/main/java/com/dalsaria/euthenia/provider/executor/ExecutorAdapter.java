/*
 * Wraps any java.util.concurrent.Executor as an AdConfig, forwarding every task unchanged to it.
 */
package com.dalsaria.euthenia.provider.executor;

import java.util.concurrent.Executor;

public class ExecutorAdapter implements AdConfig {
    
    public Executor executor;
    
    public ExecutorAdapter(Executor executor) {
        this.executor = executor;
    }
    
    @Override
    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
