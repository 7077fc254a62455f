/*
 * Binds the drawer layout of a MineSoilTradeActivity from the required drawerlayout id in bind,
 * and clears that field again in unbind. No click handlers are attached.
 */
package com.evnono.publicresourcetrading.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.evnono.publicresourcetrading.R;

public class MineSoilTradeActivity$$ViewBinder<T extends MineSoilTradeActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.drawerlayout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.drawerlayout, "field 'mDrawerLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mDrawerLayout = null;
  }
}
