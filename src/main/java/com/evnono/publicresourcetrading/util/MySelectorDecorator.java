/*
 * Applies one selection drawable to every day of a MaterialCalendarView; shouldDecorate accepts
 * all days, so decorate gives each day cell the drawable passed to the constructor.
 */
package com.evnono.publicresourcetrading.util;

import android.graphics.drawable.Drawable;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

public class MySelectorDecorator implements DayViewDecorator {
    private Drawable selectorDrawable;

    public MySelectorDecorator(Drawable selectorDrawable) {
        this.selectorDrawable = selectorDrawable;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return true;
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setSelectionDrawable(this.selectorDrawable);
    }
}
