package com.evnono.publicresourcetrading.rx;

import rx.Subscriber;

/**
 * 完成回调默认为空实现
 */

public abstract class BaseSubscriber<T> extends Subscriber<T> {

    /**
     * Left empty so subclasses only implement onNext and onError. Completion is ignored.
     */
    @Override
    public void onCompleted() {

    }

    /**
     * Each item is handed on to onResponse.
     */
    @Override
    public void onNext(T t) {
        onResponse(t);
    }

    /**
     * Empty by default; screens override it to handle a response.
     */
    public void onResponse(T t) {

    }
}
