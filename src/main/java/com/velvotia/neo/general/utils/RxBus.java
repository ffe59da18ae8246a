package com.velvotia.neo.general.utils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

/**
 * The app's event bus. Events posted from any thread reach the subscribers registered for their
 * class, on the main thread, since subscribers update views. Subscribers must unsubscribe.
 */
public class RxBus {

    private static final RxBus INSTANCE = new RxBus();

    /**
     * toSerialized lets post run from several threads at once. A bare PublishSubject needs its
     * calls in sequence.
     */
    private final Subject<Object, Object> bus = PublishSubject.create().toSerialized();

    private RxBus() {
    }

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        // Subscribers that register later never see this event, as a PublishSubject keeps no past
        // values.
        bus.onNext(event);
    }

    public <T> Subscription register(Class<T> eventClass, Action1<T> onEvent) {
        return bus.ofType(eventClass).observeOn(AndroidSchedulers.mainThread()).subscribe(onEvent);
    }

    public <T> Subscription register(Class<T> eventClass, Action1<T> onEvent, Action1<Throwable> onError) {
        return bus.ofType(eventClass).observeOn(AndroidSchedulers.mainThread()).subscribe(onEvent, onError);
    }
}
