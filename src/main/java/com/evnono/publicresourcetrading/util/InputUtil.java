/*
 * Shows or hides the soft keyboard through InputMethodManager.
 */
package com.evnono.publicresourcetrading.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 输入法
 */

public class InputUtil {
    /**
     * The view is made focusable and given focus before showSoftInput, because the input method
     * attaches to the focused view.
     */
    public static final void showKeyboard(Context ctx, View v) {
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
        InputMethodManager inputMethodManager = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        v.requestFocus();
        inputMethodManager.showSoftInput(v, 0);
    }

    //隐藏输入法
    public static final void hideKeyboard(Context mContext, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only for an Activity context that has a focused view. In every other
        // case it does nothing.
        if (mContext instanceof Activity) {
            View focus = ((Activity) mContext).getCurrentFocus();
            if (focus != null) inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

}
