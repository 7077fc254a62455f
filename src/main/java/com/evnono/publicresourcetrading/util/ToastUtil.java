/*
 * Shows short toasts on the application context from any thread. When called off the main looper,
 * the call posts itself to the main thread and returns at once, so the toast appears a little
 * later.
 */
package com.evnono.publicresourcetrading.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.evnono.publicresourcetrading.base.application.MyApplication;

/**
 * Short toasts on the application context. Callers on worker threads (download callbacks) are
 * handed on to the main thread, where a toast can be made.
 */
public class ToastUtil {

    public static void show(String msg) {
        showToast(msg);
    }

    public static void showToast(final String msg) {
        // This compares loopers, so a thread with no looper (where myLooper is null) also posts to
        // the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showToast(msg);
                }
            });
            return;
        }
        Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
