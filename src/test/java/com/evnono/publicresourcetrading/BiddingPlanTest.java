/*
 * Checks the bidding plan screen. Opening it from the home screen lists today's tenders, and
 * tapping a calendar day reloads the list for that day. A failed request shows the no-data text,
 * and the calendar decorators mark the right days. Dates come from the test clock, so they line up
 * with the server's data for today and the next two days. The tall h2000dp qualifier lets every
 * row and calendar cell be laid out, because the checks read only laid-out children.
 */
package com.evnono.publicresourcetrading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnono.publicresourcetrading.ui.activity.BiddingPlanActivity;
import com.evnono.publicresourcetrading.ui.activity.BiddingPlanDetialActivity;
import com.evnono.publicresourcetrading.ui.activity.MainActivity;
import com.evnono.publicresourcetrading.util.EventDecorator;
import com.evnono.publicresourcetrading.util.MySelectorDecorator;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "h2000dp")
public class BiddingPlanTest {
    @Test
    public void tendersOfTodayAndOfTappedDays() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Tapping rl_plan on the home screen starts BiddingPlanActivity, which startedFrom then
        // supplies.
        main.findViewById(R.id.rl_plan).performClick();
        BiddingPlanActivity plan = TestSupport.startedFrom(main, BiddingPlanActivity.class);
        RecyclerView list = plan.findViewById(R.id.recyclerview);
        Calendar day = Calendar.getInstance();
        // %tF formats a date as yyyy-MM-dd, the form the rows show.
        String today = String.format("%tF", day);
        // The third row's ending is checked too, so the wait ends only after the rows are bound
        // with today's tenders.
        TestSupport.waitUntil(() -> list.getChildCount() == 3
                && TestSupport.rowTexts(list).get(2).endsWith("第三开标室 | " + today + " 16:00-17:30 | 远程异地评标室"));
        // A row reads as project | category | stage | opening time | opening room | evaluation
        // time | evaluation room.
        assertEquals("市第一人民医院彩色多普勒超声诊断仪采购 | 政府采购 | 开标，评标 | " + today + " 09:30-11:00 | 第一开标室 | "
                + today + " 14:00-17:00 | 第一评标室", TestSupport.rowTexts(list).get(0));

        // day is changed in place; from here on it means tomorrow.
        day.add(Calendar.DAY_OF_MONTH, 1);
        String tomorrow = String.format("%tF", day);
        // tap returns false when no visible cell exists for the day, for example one outside the
        // shown month and its neighbours.
        assertTrue(tap(plan.findViewById(R.id.calendarView), CalendarDay.from(day)));
        TestSupport.waitUntil(() -> list.getChildCount() == 2);
        assertEquals(Arrays.asList(
                "仲恺高新区ZKC-2025-03地块出让 | 土地交易 | 开标，评标 | " + tomorrow + " 09:00-10:00 | 第一开标室 | "
                        + tomorrow + " 10:30-12:00 | 第一评标室",
                "市教育局校园安防系统 | 政府采购 | 预备招标 | " + tomorrow + " 14:00-15:30 | 第二开标室 | "
                        + tomorrow + " 15:30-18:00 | 第二评标室"), TestSupport.rowTexts(list));

        // A day without tenders: the list empties and the loading view goes.
        day.add(Calendar.DAY_OF_MONTH, 1);
        // day now holds the day after tomorrow.
        assertTrue(tap(plan.findViewById(R.id.calendarView), CalendarDay.from(day)));
        View empty = plan.findViewById(R.id.emptyview);
        // With no tenders the empty view is hidden too; it does not switch to its no-data text.
        TestSupport.waitUntil(() -> list.getChildCount() == 0 && empty.getVisibility() == View.GONE);
    }

    /** A tender request that fails shows the empty view, not endless loading. */
    @Test
    public void failedTenderRequestShowsEmpty() throws Exception {
        // The server is shared across the JVM, so finally turns it back on for the tests that
        // follow.
        TestSupport.serverDown(true);
        try {
            View empty = Robolectric.setupActivity(BiddingPlanActivity.class).findViewById(R.id.emptyview);
            // Only the no-data text is visible, so the spinner has been hidden.
            TestSupport.waitUntil(() -> TestSupport.visibleTexts(empty).equals(Arrays.asList("暂无数据")));
        } finally {
            TestSupport.serverDown(false);
        }
    }

    @Test
    public void detailScreenStarts() {
        // Started with no extras; only the action bar title is checked.
        BiddingPlanDetialActivity detail = Robolectric.buildActivity(BiddingPlanDetialActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BiddingPlanDetialActivity.class)).setup().get();
        assertEquals("开标计划", detail.getSupportActionBar().getTitle());
    }

    /** The calendar's decorators: a dot under the days given, and the selector on every day. */
    @Test
    public void decoratorsMarkTheirDays() throws Exception {
        BiddingPlanActivity plan = Robolectric.setupActivity(BiddingPlanActivity.class);
        MaterialCalendarView calendar = plan.findViewById(R.id.calendarView);
        CalendarDay today = CalendarDay.today();
        // Another day in the same month that is not today: day 2 when today is the 1st, otherwise
        // day 1.
        CalendarDay other = CalendarDay.from(today.getYear(), today.getMonth(), today.getDay() == 1 ? 2 : 1);
        calendar.addDecorator(new EventDecorator(Collections.singleton(today)));
        calendar.addDecorator(new MySelectorDecorator(new ColorDrawable(Color.BLUE)));
        // The event decorator adds exactly one DotSpan to today's text.
        assertEquals(1, dots(dayView(calendar, today)));
        assertEquals(0, dots(dayView(calendar, other)));
        // The selector drawable becomes every day's background; here it is checked on a day
        // without events.
        assertEquals(Color.BLUE, ((ColorDrawable) dayView(calendar, other).getBackground()).getColor());
    }

    private static int dots(View cell) {
        CharSequence text = ((TextView) cell).getText();
        // Text that is not Spanned has no spans, so it counts as zero dots.
        return text instanceof Spanned ? ((Spanned) text).getSpans(0, text.length(), DotSpan.class).length : 0;
    }

    /** Clicks the calendar's cell of that day (a month shown or next to it). */
    private static boolean tap(View view, CalendarDay day) throws Exception {
        View cell = dayView(view, day);
        return cell != null && cell.performClick();
    }

    /** The calendar's cell of that day (a month shown or next to it), or null. */
    private static View dayView(View view, CalendarDay day) throws Exception {
        // DayView is found by its class's simple name, and getDate is called through reflection.
        // Invisible cells are skipped.
        if (view.getClass().getSimpleName().equals("DayView") && view.getVisibility() == View.VISIBLE) {
            Method date = view.getClass().getMethod("getDate");
            date.setAccessible(true);
            if (day.equals(date.invoke(view))) {
                return view;
            }
        }
        // Searches depth-first; the first match in child order wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View cell = dayView(((ViewGroup) view).getChildAt(i), day);
            if (cell != null) {
                return cell;
            }
        }
        return null;
    }
}
