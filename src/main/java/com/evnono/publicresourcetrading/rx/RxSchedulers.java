/*
 * Declares a class with no fields or methods.
 */
package com.evnono.publicresourcetrading.rx;

public class RxSchedulers {
}
