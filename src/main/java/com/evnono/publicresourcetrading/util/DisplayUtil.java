/*
 * Converts dp to pixels by screen density, rounding: 10dp at density 1.5 gives 15.
 */
package com.evnono.publicresourcetrading.util;

import android.content.Context;

public class DisplayUtil {

    public static int dipToPx(Context context, float dipValue) {
        return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
