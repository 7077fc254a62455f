/*
 * Declares an empty utility class with no fields or methods.
 */
package com.evnono.publicresourcetrading.util;

public class NotificationUtil {
}
