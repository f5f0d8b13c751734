/*
 * Starts a new default-named Thread for every task, with no pooling or limit on concurrent tasks.
 */
package com.dalsaria.euthenia.provider.executor;

public final class NewThreadExecutor implements AdConfig {
    
    public static final NewThreadExecutor INSTANCE = new NewThreadExecutor();
    
    @Override
    public void execute(Runnable runnable) {
        new Thread(runnable).start();
    }
}
