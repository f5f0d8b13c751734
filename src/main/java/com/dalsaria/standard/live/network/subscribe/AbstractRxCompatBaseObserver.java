/*
 * Adapts RxJava-style subscribe and error callbacks for subclasses. onSubscribe forwards the
 * Disposable to the overridable onStart hook. onError(Throwable) turns any throwable into an
 * RxCompatException and passes it to the subclass's abstract onError. Any exception thrown by
 * either hook is caught and logged, so it does not escape back to the caller.
 */
package com.dalsaria.standard.live.network.subscribe;

import android.util.Log;

import com.dalsaria.standard.live.util.AppUtil;
import com.dalsaria.xlog.XLog;

import io.reactivex.disposables.Disposable;

public abstract class AbstractRxCompatBaseObserver<T>{

    public void onStart(Disposable d) {

    }

    public abstract void onError(RxCompatException e);

    public final void onSubscribe(Disposable d) {
        try {
            onStart(d);
        } catch (final Throwable t) {
            Log.e(RXCOMPAT_OBSERVER_TAG, "onSubscribe() error", t);
        }
    }

    public final static String RXCOMPAT_OBSERVER_TAG = AbstractRxCompatBaseObserver.class
            .getSimpleName();

    public final void onError(Throwable throwable) {
        if (throwable != null)
            XLog.i(RXCOMPAT_OBSERVER_TAG, throwable.getLocalizedMessage());
        RxCompatException rxCompatException;
        // The checks run in this order. An RxCompatException passes through unchanged. A network
        // error gets a fixed code and message and keeps the original as its cause. Anything else
        // is wrapped as it is.
        if (throwable instanceof RxCompatException) {
            rxCompatException = (RxCompatException) throwable;
        } else if (AppUtil.isNetworkError(throwable)) {
            rxCompatException =
                    new RxCompatException(10061874, "\u670d\u52a1\u5668\u5f00\u5c0f\u5dee\u4e86", throwable);
        } else {
            rxCompatException = new RxCompatException(throwable);
        }
        try {
            onError(rxCompatException);
        } catch (final Throwable t) {
            Log.e(RXCOMPAT_OBSERVER_TAG, "onError.onErrorCompat", t);
        }
        // These logs run after the subclass handler, even if that handler threw.
        XLog.e(RXCOMPAT_OBSERVER_TAG, rxCompatException.getMessage());
        XLog.e(RXCOMPAT_OBSERVER_TAG, "onError", rxCompatException.getCause());
    }
}
