/*
 * Generic interface that declares no methods, so implementers need nothing.
 */
package com.evnono.publicresourcetrading.rx.listener;

public interface SubscriberOnNextListener<T> {

}
