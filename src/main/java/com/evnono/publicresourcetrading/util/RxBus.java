/*
 * Provides one shared event bus: post pushes any object to a PublishSubject, and subscribers of
 * toObservable receive only objects posted after they subscribed, telling events apart by their
 * type.
 */
package com.evnono.publicresourcetrading.util;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 消息总线（用event实体来区分）
 */
public class RxBus {

    private static RxBus instance = null;

    //单例，保证一个实例
    public static synchronized RxBus getInstance() {
        if (instance == null) {
            instance = new RxBus();
        }
        return instance;
    }

    private Subject<Object, Object> subject = new SerializedSubject<>(PublishSubject.create());

    public void post(Object o) {
        subject.onNext(o);
    }

    public Observable<Object> toObservable() {
        return subject;
    }
}
