package com.evnono.publicresourcetrading.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evnono.publicresourcetrading.R;

/**
 * ButterKnife binder for CentralDynamicDetialActivity. It looks up and assigns the title, time and
 * publishing-unit TextViews. It also routes clicks on tv_sign_up to target.click through a
 * DebouncingOnClickListener, which drops rapid repeat clicks. unbind clears only the three
 * TextView fields; the click listener stays attached to the view.
 */
public class CentralDynamicDetialActivity$$ViewBinder<T extends CentralDynamicDetialActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.tv_time, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.tv_publish_unit, "field 'mPublishUnit'");
    target.mPublishUnit = finder.castView(view, R.id.tv_publish_unit, "field 'mPublishUnit'");
    view = finder.findRequiredView(source, R.id.tv_sign_up, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTitle = null;
    target.mTime = null;
    target.mPublishUnit = null;
  }
}
