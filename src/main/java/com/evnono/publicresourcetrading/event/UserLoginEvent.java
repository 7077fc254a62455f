/*
 * A marker type with no fields, so only its class carries meaning.
 */
package com.evnono.publicresourcetrading.event;

public class UserLoginEvent {
}
