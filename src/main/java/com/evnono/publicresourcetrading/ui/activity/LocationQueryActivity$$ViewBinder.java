/*
 * Wires the eight location rows of a LocationQueryActivity to its click handlers. bind looks up
 * each required view by id in the source and attaches a listener that forwards the tapped view to
 * one target method. unbind has nothing to release because no view is stored in a field of the
 * target.
 */
package com.evnono.publicresourcetrading.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evnono.publicresourcetrading.R;

public class LocationQueryActivity$$ViewBinder<T extends LocationQueryActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each listener captures only target, so reassigning
    // view does not affect listeners attached earlier.
    View view;
    // findRequiredView fails, using the quoted description in its message, if the id is absent, so
    // the layout must contain all eight ids before bind runs.
    view = finder.findRequiredView(source, R.id.tv_loc, "method 'click'");
    // DebouncingOnClickListener collapses rapid repeat taps into one doClick call, so a double tap
    // does not open the map screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_huicheng, "method 'clickHuicheng'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickHuicheng(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_zhongkai, "method 'clickZhongkai'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickZhongkai(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_longmen, "method 'clickLongmen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickLongmen(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_huiyang, "method 'clickHuiyang'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickHuiyang(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_huidong, "method 'clickHuidong'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickHuidong(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_dayawan, "method 'clickDayawan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDayawan(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_boluo, "method 'clickBoluo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBoluo(v);
      }
    });
  }

  /**
   * Nothing is cleared here because bind only attaches listeners and writes no fields of target.
   */
  @Override
  public void unbind(T target) {
  }
}
