/*
 * Application subclass whose onCreate runs the app-wide setup. It stores the application context
 * in a static field for getContext, hands itself to SharedPreferencesUtils, starts Bugly crash
 * reporting, initialises PublicResourceUser and installs LeakCanary. getContext returns null until
 * onCreate has run.
 */
package com.evnono.publicresourcetrading.base.application;

import android.app.Application;
import android.content.Context;

import com.evnono.publicresourcetrading.model.PublicResourceUser;
import com.evnono.publicresourcetrading.util.SharedPreferencesUtils;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.tencent.bugly.crashreport.CrashReport;

public class MyApplication extends Application {
    /**
     * 获取全局上下文
     */
    public static Context getContext() {
        return context;
    }
    private static Context context;

    //获取refWatcher对象
    public static RefWatcher getRefWatcher(Context context) {
        // Reaches the watcher through the application of whatever context is passed; the cast
        // throws ClassCastException if that application is not a MyApplication.
        MyApplication myApplication = (MyApplication) context.getApplicationContext();
        return myApplication.refWatcher;
    }
    private RefWatcher refWatcher;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        SharedPreferencesUtils.setContext(this);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        PublicResourceUser.init();
        // The watcher is assigned last, so getRefWatcher returns null if called before onCreate
        // finishes.
        refWatcher = LeakCanary.install(this);
    }
}
