package com.dalsaria.standard.live.network.basenet;

import com.dalsaria.standard.live.network.subscribe.AbstractRxCompatBaseObserver;

import io.reactivex.Observer;

/**
 * Observer of one SDK request: the answer goes to onResult, any failure to
 * onError(RxCompatException).
 */
public abstract class HttpOnResultObserver<T> extends AbstractRxCompatBaseObserver<T> implements Observer<T> {

    public abstract void onResult(T t);

    @Override
    public void onNext(T t) {
        onResult(t);
    }

    /**
     * Left empty on purpose, because all handling happens in onResult and onError.
     */
    @Override
    public void onComplete() {
    }
}
