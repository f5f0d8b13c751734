package com.dalsaria.standard.live.util;

import e.l.a.b.a.LifecycleActivity;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request on the io threads and delivers it on the main thread, optionally only while the
 * given screen lives.
 */
public class RxThreadUtils {

    public static <T> ObservableTransformer<T, T> observableToMain() {
        // Subscription work runs on the io threads; results are delivered on the main thread.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<T, T> observableToMain(LifecycleActivity lifecycle) {
        // The lifecycle binding is applied after the switch to the main thread.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycle.<T>bindToLifecycle());
    }
}
