/*
 * Binds PropertyTradeActivity's drawer layout field by id and clears it on unbind. A missing view
 * makes findRequiredView fail, naming the field.
 */
package com.evnono.publicresourcetrading.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.evnono.publicresourcetrading.R;

public class PropertyTradeActivity$$ViewBinder<T extends PropertyTradeActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.drawerlayout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.drawerlayout, "field 'mDrawerLayout'");
  }

  @Override public void unbind(T target) {
    target.mDrawerLayout = null;
  }
}
