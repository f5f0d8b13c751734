package com.dalsaria.euthenia.provider.db.manager;

import com.dalsaria.euthenia.util.db.DbCallable;
import com.dalsaria.euthenia.util.log.Logger2;

/**
 * Runs a DbCallable and, when it throws, calls it again recursively until it succeeds or
 * maxRetries retries are used. The counter is kept per instance, so each operation needs a new
 * executor.
 */
public class RetryExecutor<T> {
    public static final String TAG = "b";
    public DbCallable<T> callable;
    public int maxRetries = 3;
    public int retryCount;

    public RetryExecutor(DbCallable<T> callable) {
        this.callable = callable;
    }

    public RetryExecutor(DbCallable<T> callable, int maxRetries) {
        this.callable = callable;
        this.maxRetries = maxRetries;
    }

    public T execute() {
        try {
            T t = this.callable.call();
            if (this.retryCount > 0) {
                Logger2.i(TAG, "Retry Succeed, currentCount: " + this.retryCount + ", retryTotalCount: " + this.maxRetries);
            }
            return t;
        } catch (Exception e) {
            // Example with maxRetries 3: failures at counts 0, 1 and 2 each trigger another call,
            // and a fourth failure finds count 3 and rethrows, so the callable runs at most four
            // times.
            int i = this.retryCount;
            if (i >= this.maxRetries) {
                throw e;
            }
            i = i + 1;
            this.retryCount = i;
            Logger2.d(TAG, "retry count: " + this.retryCount + ", exception: " + e);
            return execute();
        }
    }
}
