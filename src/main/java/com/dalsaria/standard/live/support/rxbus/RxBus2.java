/*
 * Keeps a list of subscriptions for each event class. register adds one, post pushes an event into
 * the processor of every subscription under that exact class, and unregister removes one and ends
 * its processor. One shared instance serves the whole SDK, and the copy-on-write lists let post
 * iterate while registrations change.
 */
package com.dalsaria.standard.live.support.rxbus;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Event bus of the SDK screens: post(event) reaches every registration of the event's class.
 */
public class RxBus2 {

    public static final RxBus2 instance = new RxBus2();

    public final Map<Class<?>, List<RxBusSubscription<?>>> subscriptions = new ConcurrentHashMap<>();

    public static RxBus2 get() {
        return instance;
    }

    public <T> RxBusSubscription<T> register(Class<T> eventType) {
        RxBusSubscription<T> subscription = new RxBusSubscription<>();
        List<RxBusSubscription<?>> list = subscriptions.get(eventType);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            subscriptions.put(eventType, list);
        }
        list.add(subscription);
        return subscription;
    }

    @SuppressWarnings("unchecked")
    public void post(Object event) {
        // The lookup uses the event's own class only, so a subclass event does not reach
        // subscribers of its parent type; a null event throws here.
        List<RxBusSubscription<?>> list = subscriptions.get(event.getClass());
        if (list != null) {
            for (RxBusSubscription<?> subscription : list) {
                ((RxBusSubscription<Object>) subscription).getProcessor().onNext(event);
            }
        }
    }

    public void unregister(Class<?> eventType, RxBusSubscription<?> subscription) {
        List<RxBusSubscription<?>> list = subscriptions.get(eventType);
        if (list != null && subscription != null) {
            // Removing it first means a later post no longer finds it; cancel then completes its
            // processor.
            list.remove(subscription);
            subscription.cancel();
        }
    }
}
