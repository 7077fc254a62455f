/*
 * Formats today's date from a default Calendar as year-month-day text without zero padding.
 */
package com.evnono.publicresourcetrading.util;

import java.util.Calendar;

public class DataUtil {

    /**
     * Today as year-month-day without zero padding, e.g. 2017-3-8, the form the calendar sends.
     */
    public static String getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        // MONTH counts from 0, so March (2) prints as 3.
        return calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
    }
}
