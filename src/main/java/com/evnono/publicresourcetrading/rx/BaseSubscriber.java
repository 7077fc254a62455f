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
}
