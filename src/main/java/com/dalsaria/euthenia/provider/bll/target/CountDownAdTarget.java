/*
 * Runs a once-per-second countdown on the main thread for a mounted ad. start reads the configured
 * seconds, and each tick stores the remaining seconds in the model and calls the subclass's
 * refresh. Reaching zero reports onFinish to the binder's callback. reset must be called to stop a
 * countdown that is still pending.
 */
package com.dalsaria.euthenia.provider.bll.target;

import android.view.View;

import com.dalsaria.euthenia.provider.advert.model.AdPlacement;
import com.dalsaria.euthenia.provider.advert.model.Advertisement;
import com.dalsaria.euthenia.provider.bll.entry.binder.AdEntryCallback;
import com.dalsaria.euthenia.provider.bll.entry.binder.BaseAdBinder;
import com.dalsaria.euthenia.provider.bll.model.AdModel;
import com.dalsaria.euthenia.provider.executor.MainThreadExecutor;

import java.lang.ref.WeakReference;

/**
 * 挂载界面广告倒计时事件触发
 */

public abstract class CountDownAdTarget<V extends View, R extends AdModel<AdPlacement>> extends AdTarget<V, R> {
    public static final String TAG = "a";

    public int countDown;
    public int originSecond;
    /**
     * Posts the next tick before handling the current one and stops posting at 0. Example with 3
     * seconds: ticks at 0, 1 and 2 seconds show 3, 2 and 1, and the tick at 3 seconds finishes.
     */
    public Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            if (countDown > 0) {
                MainThreadExecutor.mainHandler.postDelayed(countDownRunnable, 1000L);
                onTick(originSecond, countDown);
                countDown--;
            } else {
                onTick(originSecond, countDown);
            }
        }
    };

    @Override
    public void start(BaseAdBinder<V, R> l, R data, WeakReference<V> viewRef) {
        super.start(l, data, viewRef);
        Advertisement advertisement = data.getAd().requireAdvertisement();
        countDown = advertisement.getSecondsOrDefault(0);
        originSecond = countDown;

        // With 0 or no configured seconds nothing is posted, so neither refresh nor onFinish ever
        // runs.
        if (originSecond > 0)
            MainThreadExecutor.mainHandler.postDelayed(countDownRunnable, 0L);
    }

    @Override
    public void reset() {
        super.reset();
        MainThreadExecutor.mainHandler.removeCallbacks(countDownRunnable);
    }

    private void onTick(int originSecond, int countDown) {
        if (countDown > 0) {
            V v = getView();
            // If the view is gone the refresh is skipped but the counter still decrements, so the
            // finish still comes on time.
            if (v != null) {
                try {
                    data.setTime(countDown);
                    refresh(v, data);
                } catch (Throwable throwable) {
                    // Refresh errors go to onError, and the countdown carries on.
                    AdEntryCallback<V, R> bindListener = listener.getBindListener();
                    if (bindListener != null)
                        bindListener.onError(throwable);
                }
            }
        } else {
            data.setTime(0);
            AdEntryCallback<V, R> bindListener = listener.getBindListener();
            if (bindListener != null)
                bindListener.onFinish("Auto finish after " + originSecond + " seconds.");
        }
    }
}
