/*
 * Binds DataDownloadFragment's region TextView to mSelectRegion and sends its clicks to
 * clickRegion through a DebouncingOnClickListener, which filters rapid repeat taps. unbind clears
 * the field, so the fragment no longer holds the view.
 */
package com.evnono.publicresourcetrading.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evnono.publicresourcetrading.R;

public class DataDownloadFragment$$ViewBinder<T extends DataDownloadFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_select_region, "field 'mSelectRegion' and method 'clickRegion'");
    target.mSelectRegion = finder.castView(view, R.id.tv_select_region, "field 'mSelectRegion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickRegion(clicked);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mSelectRegion = null;
  }
}
