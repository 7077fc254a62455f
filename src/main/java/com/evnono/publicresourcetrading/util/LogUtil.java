/*
 * Writes Android debug logs, skipping messages that ValidateUtil.isNotEmpty rejects.
 */
package com.evnono.publicresourcetrading.util;

import android.util.Log;

public class LogUtil {
    public static void logDebug(String tag, String message) {
        if (ValidateUtil.isNotEmpty(message)) {
            Log.d(tag, message);
        }
    }
}
