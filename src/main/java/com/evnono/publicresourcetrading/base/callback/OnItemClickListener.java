/*
 * Listener interface with no methods; implementing it adds no behaviour.
 */
package com.evnono.publicresourcetrading.base.callback;

public interface OnItemClickListener {
}
