package com.dalsaria.standard.live.support.rxbus;

import android.util.Log;

import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * One registration on RxBus2: the events of one type arrive on its processor until it is
 * unregistered.
 */
public class RxBusSubscription<T> {

    /**
     * Serialized, so onNext calls from several posting threads reach the subscriber one at a time.
     */
    public final FlowableProcessor<T> processor = PublishProcessor.<T>create().toSerialized();
    public Subscription subscription;

    public FlowableProcessor<T> getProcessor() {
        return processor;
    }

    public void cancel() {
        if (subscription != null) {
            subscription.cancel();
        }
        // Completed even when nothing subscribed, so a later subscriber ends at once.
        processor.onComplete();
    }

    /**
     * Takes every event; a failing handler is logged and does not end the registration.
     */
    public abstract class AbstractRestrictedSubscriber<E> implements Subscriber<E> {

        public abstract void onNextCompat(E e);

        @Override
        public void onSubscribe(Subscription s) {
            // Stored in the outer registration, so cancel() stops the subscriber that subscribed
            // last.
            subscription = s;
            // Unbounded demand: a PublishProcessor fails with a backpressure error on any event
            // the subscriber has not requested.
            s.request(Long.MAX_VALUE);
        }

        @Override
        public void onNext(E e) {
            // A throwing handler would end the stream, so the error is only logged and later
            // events still arrive.
            try {
                onNextCompat(e);
            } catch (Throwable t) {
                Log.e("RxBus2", "onNextCompat", t);
            }
        }

        @Override
        public void onError(Throwable t) {
            Log.e("RxBus2", "onError", t);
        }

        @Override
        public void onComplete() {
        }
    }
}
