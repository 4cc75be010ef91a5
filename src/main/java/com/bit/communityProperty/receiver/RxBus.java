/*
 * Process-wide event bus: post sends any object into one serialized publish subject, and
 * toObservable hands that subject to subscribers.
 */
package com.bit.communityProperty.receiver;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 页面间的事件总线: post 发送，toObservable 订阅
 */
public class RxBus {

    private static volatile RxBus instance;
    private final Subject<Object> bus;

    private RxBus() {
        // toSerialized makes posts from different threads reach subscribers one at a time.
        bus = PublishSubject.create().toSerialized();
    }

    public static RxBus get() {
        // Double-checked locking; the volatile field makes the fully built instance visible to
        // other threads.
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public Observable<Object> toObservable() {
        // Subscribers get only the events posted after they subscribe; earlier events are not
        // replayed.
        return bus;
    }
}
