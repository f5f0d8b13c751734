/*
 * Shows the boot splash screen and reports when it may be left. onCreateView either opens an ad
 * container from the ad manager or, when the build check is false, ends the screen at once, and
 * then starts a one-second ticker whose handling lives in a separate tick consumer class. finishAd
 * always sets the shared finished flag, but only when a finish callback is attached does it cancel
 * the ten-second timeout and run the callback with true. Progress, status text and failure updates
 * may be issued from any thread, because each one is posted to the main thread before it runs.
 */
package com.teldefen.newlive.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldefen.Wihome_videoplayer3.R;
import com.teldefen.newlive.view.BaseFragment;
import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.ui.IAdContainer;
import com.torletro.utils.rx.ParamRunnable;

import app.core.store.cache.LiveCache;
import app.fragment.callback.BootAdDisplayListener;
import app.fragment.callback.BootAdErrorConsumer;
import app.fragment.callback.BootAdErrorConsumer2;
import app.fragment.callback.BootAdObservable;
import app.fragment.callback.BootAdProgressRunnable;
import app.fragment.callback.BootAdProgressRunnable2;
import app.fragment.callback.BootAdStatusRunnable;
import app.fragment.callback.BootAdTickConsumer;
import app.fragment.callback.BootAdTimerConsumer;
import app.logs.AppInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class BootAdFragment extends BaseFragment {

    @BindView(R.id.boot_ad_iv)
    public ImageView bootAdView;

    @BindView(R.id.boot_loading_process_bar)
    public ProgressBar progressBar;

    @BindView(R.id.boot_loading_info_tv)
    public TextView loadingInfoTv;

    public ParamRunnable<Boolean> finishCallback;
    public Disposable intervalDisposable;

    public int elapsedSeconds;

    public boolean finished = false;

    // the tick restarts from here once the bar passes 80
    public int fallbackProgress = 80;

    public Disposable timeoutDisposable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_boot_ad, container, false);
        ButterKnife.bind(this, view);

        // When the ad path is skipped and no callback is attached yet, finishAd only sets the
        // finished flag. A caller that attaches a callback later must read isAdDone to learn that
        // the ad already ended.
        if (isDalsariaBuild(getActivity())) {
            showSplashAd();
        } else {
            finishAd();
        }

        if ("sdl".equals(AppInfo.getChannel(getActivity()))) {
            bootAdView.setBackgroundResource(R.drawable.welcome_bg_touch);
        }

        // The ticker starts on both paths, so it runs even when the ad screen finished immediately
        // above.
        startCountdown();

        return view;
    }

    /**
     * 每秒计时
     */
    public final void startCountdown() {
        // The earlier interval subscription is released before the field is replaced, so repeated
        // calls keep one ticker referenced here.
        dispose(intervalDisposable);

        // interval emits 0, 1, 2 and so on, one second apart, on a background scheduler. observeOn
        // moves each tick to the main thread so the consumer may touch the progress bar and text
        // views.
        intervalDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BootAdTickConsumer(this),
                        new BootAdErrorConsumer(this));
    }

    /**
     * 结束广告界面
     */
    public final void finishAd() {
        // The flag is set even without a callback, which lets a later observer see that the ad
        // already ended.
        finished = true;


        if (null != finishCallback) {
            // The timeout is cancelled only on the callback path, so with no callback attached a
            // running timeout timer stays active.
            dispose(timeoutDisposable);

            finishCallback.run(true);
        }
    }


    /**
     * These static helpers let the separate callback classes reach this fragment's private flow.
     * showAd starts the ten-second timeout rather than displaying anything.
     */
    public static void finishAd(BootAdFragment fragment) {
        fragment.finishAd();
    }

    public static boolean isAdDone(BootAdFragment fragment) {
        return fragment.finished;
    }

    public static void setAdDone(BootAdFragment fragment, boolean done) {
        fragment.finished = done;
    }

    public static ParamRunnable<Boolean> getAdCallback(BootAdFragment fragment) {
        return fragment.finishCallback;
    }

    public static void setAdCallback(BootAdFragment fragment, ParamRunnable<Boolean> callback) {
        fragment.finishCallback = callback;
    }

    public static void showAd(BootAdFragment fragment) {
        fragment.startTimeoutTimer();
    }

    public static Disposable getProgressTimer(BootAdFragment fragment) {
        return fragment.intervalDisposable;
    }

    public static void stopProgressTimer(BootAdFragment fragment, Disposable disposable) {
        fragment.dispose(disposable);
    }

    public Observable<Boolean> waitBootAd() {
        // Observable.create is cold, so each subscriber triggers its own BootAdObservable run
        // against this fragment.
        return Observable.create(new BootAdObservable(this));
    }

    public final void showSplashAd() {
        // Any exception while creating, wiring or opening the container ends the ad screen, so
        // boot does not wait on an ad that never opened.
        try {
            IAdContainer adContainer = DalsariaAdManager.getInstance().createSplashAdContainer(getActivity());

            adContainer.setOnAdDisplayListener(new BootAdDisplayListener(this));

            adContainer.open();
        } catch (Exception e) {
            e.printStackTrace();

            finishAd();
        }
    }

    /**
     * 切换到主线程执行
     */
    public void showFailure() {
        // scheduleDirect posts the runnable to the main looper, which lets worker threads report a
        // failure.
        AndroidSchedulers.mainThread().scheduleDirect(new BootAdProgressRunnable2(this));
    }

    /**
     * 启动10秒超时计时
     */
    public final void startTimeoutTimer() {
        dispose(timeoutDisposable);

        // timer emits once, after ten seconds. There is no observeOn, so its consumer runs on
        // RxJava's computation scheduler, not the main thread.
        timeoutDisposable = Observable.timer(10, TimeUnit.SECONDS)
                .subscribe(new BootAdTimerConsumer(this),
                        new BootAdErrorConsumer2(this));
    }

    public void onInitFailed() {
        showFailure();
    }

    public void showMessage(String info) {
        showLoadingInfo(info);
    }

    public void showLoadingInfo(String info) {
        AndroidSchedulers.mainThread().scheduleDirect(new BootAdStatusRunnable(this, info));
    }

    public void setProgress(int progress) {
        AndroidSchedulers.mainThread().scheduleDirect(new BootAdProgressRunnable(this, progress));
    }

    public final boolean isDalsariaBuild(Context context) {
        // This is true when the app channel equals the literal, or when the cached CPM preference
        // flag is set. The flag reads as false when it was never stored.
        return AppInfo.getChannel(context).equals("dalsaria")
                || LiveCache.getInstance(getActivity()).getCpmAdPrefs().getBoolean("dalsaria", false);
    }
}
