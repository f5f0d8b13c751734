/*
 * Posts each task to a Handler on the Android main looper, so it always runs later on the UI
 * thread, never inline.
 */
package com.dalsaria.euthenia.provider.executor;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadExecutor implements AdConfig {
    
    public static final MainThreadExecutor INSTANCE = new MainThreadExecutor();
    
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    
    @Override
    public void execute(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
