package com.evnono.publicresourcetrading.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.evnono.publicresourcetrading.R;

/**
 * ButterKnife binder for BiddingPlanActivity. bind looks up the calendar, recycler and empty views
 * by id, casts them and assigns them to the activity's fields. The description strings name each
 * field in the error that is raised if a required view is missing. unbind sets all three fields
 * back to null.
 */
public class BiddingPlanActivity$$ViewBinder<T extends BiddingPlanActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.calendarView, "field 'mCalendarView'");
    target.mCalendarView = finder.castView(view, R.id.calendarView, "field 'mCalendarView'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.emptyview, "field 'mEmptyview'");
    target.mEmptyview = finder.castView(view, R.id.emptyview, "field 'mEmptyview'");
  }

  @Override
  public void unbind(T target) {
    target.mCalendarView = null;
    target.mRecyclerView = null;
    target.mEmptyview = null;
  }
}
