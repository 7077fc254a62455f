/*
 * Declares a class with no fields or methods of its own.
 */
package com.evnono.publicresourcetrading.tree.bean;

public class Bean {

}
