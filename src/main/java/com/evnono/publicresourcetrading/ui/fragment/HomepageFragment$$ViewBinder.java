/*
 * Wires the home screen's region label and its ten menu rows to HomepageFragment. bind looks up
 * each view by id in source, stores the region TextView in mSelectRegion, and gives every row a
 * listener that passes the tapped view to the matching public handler on target. The listeners
 * call those fragment methods directly, so renaming a handler or a layout id breaks the wiring
 * here. unbind clears the one stored field.
 */
package com.evnono.publicresourcetrading.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evnono.publicresourcetrading.R;

public class HomepageFragment$$ViewBinder<T extends HomepageFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout missing any of these ids makes bind fail with
   * the description string naming the field or method, instead of leaving a null view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The region view is fetched once and used twice: it is cast into the field and it also gets
    // the click listener that opens the region drop-down.
    view = finder.findRequiredView(source, R.id.tv_select_region, "field 'mSelectRegion' and method 'clickRegion'");
    target.mSelectRegion = finder.castView(view, R.id.tv_select_region, "field 'mSelectRegion'");
    // DebouncingOnClickListener drops repeated taps arriving in quick succession, so a double tap
    // on a row reaches its handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickRegion(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_dynamic, "method 'showCentralNotice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.showCentralNotice(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_policy_statute, "method 'showStatute'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.showStatute(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_policy_unscramble, "method 'showUnscramble'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.showUnscramble(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_mine_sub, "method 'clickMySubscriptions'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickMySubscriptions(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_work, "method 'clickWork'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickWork(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_plan, "method 'clickPlan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickPlan(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_gov_buy, "method 'clickGov'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickGov(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_construction_project, "method 'clickProject'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickProject(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_land_transaction, "method 'clickLand'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickLand(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_property_transaction, "method 'clickProperty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickProperty(v);
      }
    });
  }

  /**
   * Only mSelectRegion is cleared, because the rows are never stored in fields of target.
   */
  @Override public void unbind(T target) {
    target.mSelectRegion = null;
  }
}
