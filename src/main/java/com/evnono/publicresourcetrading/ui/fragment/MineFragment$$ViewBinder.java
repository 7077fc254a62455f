/*
 * Binds MineFragment's layout. It stores the logout and company-name TextViews in the fragment's
 * fields, and routes taps on the login icon, location query, info subscription and file rows to
 * the matching public handlers. Each id is required, so a layout without one makes bind fail with
 * the described field or method. unbind nulls the two stored TextViews.
 */
package com.evnono.publicresourcetrading.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evnono.publicresourcetrading.R;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The two text views are only cast and stored here; MineFragment attaches the logout click
    // itself.
    target.mLoginOut = finder.castView(finder.findRequiredView(source, R.id.tv_login, "field 'mLoginOut'"), R.id.tv_login, "field 'mLoginOut'");
    target.mCompanyName = finder.castView(finder.findRequiredView(source, R.id.tv_company_name, "field 'mCompanyName'"), R.id.tv_company_name, "field 'mCompanyName'");
    view = finder.findRequiredView(source, R.id.iv_login_icon, "method 'clickLoginIcon'");
    // Taps are debounced, so quick repeats reach the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickLoginIcon(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_location_query, "method 'clickLocationQuery'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickLocationQuery(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_info_subscribe, "method 'clickInfoSub'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickInfoSub(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_file, "method 'clickFile'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickFile(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mLoginOut = null;
    target.mCompanyName = null;
  }
}
