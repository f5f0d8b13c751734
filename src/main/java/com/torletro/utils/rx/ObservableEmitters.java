/*
 * Fans one stream of onNext, onError and onComplete calls out to every registered
 * ObservableEmitter, so one source can feed several subscribers. Registration and each broadcast
 * take the same lock, so add and the traversals never interleave. During each broadcast, null or
 * disposed emitters are dropped from the list instead of being called.
 */
package com.torletro.utils.rx;

import io.reactivex.Emitter;
import io.reactivex.ObservableEmitter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ObservableEmitters<T> implements Emitter<T> {
    public static final String          TAG           = ObservableEmitters.class.getSimpleName();
    /**
     * Guarded by lock. It is changed only inside add and traverseRun.
     */
    public List<ObservableEmitter<T>>   mainEmitters  = new LinkedList<>();
    public volatile Lock                lock          = new ReentrantLock();

    public ObservableEmitters() {
    }

    /**
     * Calls the runnable on each live emitter in registration order, while holding the lock. It
     * uses the iterator's own remove so that dead entries can be pruned in the same pass without a
     * ConcurrentModificationException.
     */
    private void traverseRun(ParamRunnable<ObservableEmitter<T>> paramRunnable) {
        try {
            this.lock.lock();
            Iterator<ObservableEmitter<T>> iterator = this.mainEmitters.iterator();

            while (iterator.hasNext()) {
                ObservableEmitter<T> result = iterator.next();
                if (result != null && !result.isDisposed()) {
                    paramRunnable.run(result);
                } else {
                    iterator.remove();
                }
            }
        } finally {
            this.lock.unlock();
        }

    }

    public void add(ObservableEmitter<T> result) {
        try {
            this.lock.lock();
            this.mainEmitters.add(result);
        } finally {
            this.lock.unlock();
        }

    }

    public void onComplete() {
        this.traverseRun((result) -> {
            result.onComplete();
        });
    }

    public void onError(final Throwable throwable) {
        this.traverseRun(new ParamRunnable<ObservableEmitter<T>>() {
            public void run(ObservableEmitter<T> result) {
                result.onError(throwable);
            }
        });
    }

    public void onNext(final T value) {
        this.traverseRun(new ParamRunnable<ObservableEmitter<T>>() {
            public void run(ObservableEmitter<T> result) {
                result.onNext(value);
            }
        });
    }
}
