package com.evnono.publicresourcetrading.util;

import android.widget.Toast;

import com.evnono.publicresourcetrading.base.application.MyApplication;

/**
 * Short toasts on the application context.
 */
public class ToastUtil {

    public static void show(String msg) {
        showToast(msg);
    }

    public static void showToast(String msg) {
        Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
