/*
 * Counts down a video ad from its actual playback position instead of from ticks alone. start
 * finds the child view tagged "ad_video" and schedules a once-per-second tick on the main thread.
 * Each tick reads the position, stores the remaining seconds in the model and refreshes the view,
 * then calls onFinish when playback reaches the configured length. A tick limit of 1.5 times that
 * length also finishes the ad when playback falls behind.
 */
package com.dalsaria.euthenia.provider.bll.target;

import android.view.View;

import com.dalsaria.euthenia.provider.advert.model.AdPlacement;
import com.dalsaria.euthenia.provider.advert.model.Advertisement;
import com.dalsaria.euthenia.provider.bll.entry.AdPosition;
import com.dalsaria.euthenia.provider.bll.entry.binder.AdEntryCallback;
import com.dalsaria.euthenia.provider.bll.entry.binder.BaseAdBinder;
import com.dalsaria.euthenia.provider.bll.model.AdModel;
import com.dalsaria.euthenia.provider.executor.MainThreadExecutor;
import com.dalsaria.euthenia.ui.ad.AdBaseView;
import com.dalsaria.euthenia.ui.ad.VideoAdView;
import com.dalsaria.euthenia.util.log.Logger2;

import java.lang.ref.WeakReference;

/**
 * 视频广告倒计时
 */

public class VideoCountDownTarget<V extends AdBaseView, R extends AdModel<AdPlacement>> extends AdTarget<V, R> {
    public static final String TAG = "d";

    /**
     * Set to -1 only by the tick-limit path, which stops the tick chain.
     */
    public int remaining;
    public int originSecond;
    public VideoAdView videoView;
    public int playedSeconds;
    /**
     * Keeps its last value when videoView is null, so remaining then stays at the configured
     * seconds and only the tick limit can end the ad.
     */
    public int elapsedSeconds;
    public Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            // Only a negative remaining stops the chain here; otherwise reset must remove the
            // callback to stop it.
            if (remaining < 0) {
                return;
            }
            if (remaining >= 0) {
                MainThreadExecutor.mainHandler.postDelayed(countDownRunnable, 1000L);
            }
            onTick();
        }
    };

    private void onTick() {
        AdEntryCallback<V, R> bindListener = listener.getBindListener();

        // Compares the count before incrementing it. Example with 10 seconds: the limit is 15, so
        // the tick whose prior count is 16, the 17th, finishes and sets remaining to -1. Without a
        // bind callback the limit is never applied.
        if (playedSeconds++ > 1.5 * originSecond && bindListener != null) {
            bindListener.onFinish("video play time over 50% of originSecond after " + playedSeconds);
            this.remaining = -1;
            return;
        }

        if (remaining > 0) {
            V v = getView();
            if (v != null) {
                try {
                    if (videoView != null)
                        elapsedSeconds = Math.round((float)videoView.getCurrentPosition() / 1000);
                    remaining = Math.max(0, originSecond - elapsedSeconds);
                    data.setTime(remaining);
                    refresh(v, data);
                } catch (Throwable throwable) {
                    if (bindListener != null)
                        bindListener.onError(throwable);
                }
            }
        } else {
            // Reached once remaining is 0; onFinish is sent only if a bind callback exists.
            data.setTime(0);
            if (bindListener != null) {
                Logger2.log(TAG, "onTargetCountDownTrigger second <0  and null !=onAdTargetListener 222222");
                bindListener.onFinish("Auto finish after " + originSecond + " seconds.");
            }
        }
    }

    @Override
    public void reset() {
        super.reset();
        MainThreadExecutor.mainHandler.removeCallbacks(countDownRunnable);
    }

    @Override
    public void start(BaseAdBinder<V, R> l, R data, WeakReference<V> viewRef) {
        super.start(l, data, viewRef);

        // The referenced view must still exist here, or this call throws; a missing tagged child
        // leaves videoView null.
        videoView = viewRef.get().findViewWithTag("ad_video");

        Advertisement advertisement = data.getAd().requireAdvertisement();
        remaining = advertisement.getSecondsOrDefault(0);
        originSecond = remaining;

        if (originSecond > 0)
            MainThreadExecutor.mainHandler.postDelayed(countDownRunnable, 0L);
    }

    @Override
    public void refresh(V v, R data) {
        Advertisement advertisement = data.getAd().getAdvertisement();
        Integer adPosition = advertisement.getAdPosition();
        // Unlike AdVisibilityTarget, video float ads do show the time, and a time of 0 is never
        // written to the view.
        if (data.getTime() > 0 && adPosition != AdPosition.SCREEN_SAVER.getId() && adPosition != AdPosition.VIDEO_PAUSE.getId()) {
            v.setTime(data.getTime());
        }

        //是否隐藏广标签
        v.setAdTagHideEnable(advertisement.getShowAd() == 1);

        //刷新跳过
        if (adPosition == AdPosition.VIDEO_PRE.getId()) {
            // Pre-roll skip needs an explicit skipTime, and when it is null the skip control is
            // left unchanged. Splash instead treats a missing skipTime as 0, which shows skip from
            // the first tick.
            if (advertisement.getSkipTime() != null && advertisement.getSecondsOrDefault(0) - advertisement.getSkipTime() >= data.getTime()) {
                if (v.isSkippable()) {
                    listener.setBackEnabled(true);
                    v.setSkipAdVisible(View.VISIBLE);
                    v.invalidate();
                } else {
                    listener.setBackEnabled(false);
                    v.setSkipAdVisible(View.INVISIBLE);
                }
            }
            v.setisSplashAdVisible(false);
        } else if (adPosition == AdPosition.SPLASH.getId()) {
            if (advertisement.getSecondsOrDefault(0) - advertisement.getSkipTimeOrDefault(0) >= data.getTime()) {
                if (v.isSkippable()) {
                    listener.setBackEnabled(true);
                    v.setSplashSkipAdVisible(View.VISIBLE);
                    v.invalidate();
                } else {
                    listener.setBackEnabled(false);
                    v.setSplashSkipAdVisible(View.INVISIBLE);
                }
            }
            v.setisSplashAdVisible(true);
            // Splash always enables tag hiding regardless of showAd.
            v.setAdTagHideEnable(true);
        }

        // Focus goes only to skippable splash, screen saver and pre-roll views.
        if ((adPosition == AdPosition.SPLASH.getId() || adPosition == AdPosition.SCREEN_SAVER.getId() || adPosition == AdPosition.VIDEO_PRE.getId()) && v.isSkippable()) {
            v.setFocusable(true);
            v.requestFocus();
        } else {
            v.setFocusable(false);
            v.clearFocus();
        }
    }
}
