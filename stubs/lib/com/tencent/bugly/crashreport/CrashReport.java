// Stand-in for the Bugly crash-report SDK, whose reporting server can't be had here: setting it
// up does nothing, and it reports nowhere.
package com.tencent.bugly.crashreport;

import android.content.Context;

public final class CrashReport {
    private CrashReport() {
    }

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
