/*
 * Base for observers that forward onNext and onError to the subclass's onValue and onFailure,
 * catching anything those throw and logging it under TAG so a failing callback never propagates to
 * whoever emits the result.
 */
package com.dalsaria.euthenia.provider.pool;

import com.dalsaria.euthenia.provider.executor.AdConfig;
import com.dalsaria.euthenia.provider.executor.ExecutorProvider;
import com.dalsaria.euthenia.util.common.ResultObserver;
import com.dalsaria.euthenia.util.log.Logger2;

/**
 * <p>
 * 结果回调
 * <p>
 * 回调中抛出的异常会被捕获并记录日志
 * 
 */

public abstract class ResultCallback<T> implements ResultObserver<T> {
    
    public static final String TAG = "b";
    
    /**
     * Executor chosen at construction, MAIN_THREAD by default; stays null when null is passed to
     * the one-argument constructor.
     */
    public AdConfig dispatcher;

    public abstract void onValue(T t);

    public abstract void onFailure(Throwable throwable);
    
    public ResultCallback() {
        this(ExecutorProvider.MAIN_THREAD);// 默认使用主线程执行器
    }
    

    /**
     * 可以手动指定执行器
     *
     * @param config executor
     */
    public ResultCallback(AdConfig config) {
        if (config != null) {
            dispatcher = config;
        }
    }

    @Override
    public final void onNext(T t) {
        try {
            onValue(t);
        } catch (Throwable throwable) {
            Logger2.logThrowable(TAG, throwable);
        }
    }
    
    @Override
    public final void onError(Throwable throwable) {
        try {
            onFailure(throwable);
        } catch (Throwable re) {
            Logger2.logThrowable(TAG, re);
        }
    }
}
