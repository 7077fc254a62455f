/*
 * Adds a red dot under each calendar day in a fixed set, for MaterialCalendarView.
 */
package com.evnono.publicresourcetrading.util;

import android.graphics.Color;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import java.util.Collection;
import java.util.HashSet;

/**
 * 日历控件装饰器
 * 在特定日期下方添加红点
 */
public class EventDecorator implements DayViewDecorator {

    private HashSet<CalendarDay> decoratedDays;

    public EventDecorator(Collection<CalendarDay> days) {
        // Copies the input into a HashSet, so lookups are constant-time and later changes to the
        // caller's collection are not seen.
        this.decoratedDays = new HashSet<>(days);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Relies on CalendarDay equality, so any instance with the same date matches.
        return decoratedDays.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        // DotSpan with radius 5 in red.
        view.addSpan(new DotSpan(5, Color.RED));
    }

}
