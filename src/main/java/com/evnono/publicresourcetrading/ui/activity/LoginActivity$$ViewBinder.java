/*
 * Connects a LoginActivity to its layout. bind fills the three view fields from required ids and
 * routes sign_in_button clicks to login. unbind nulls those fields again so the activity no longer
 * holds the views.
 */
package com.evnono.publicresourcetrading.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evnono.publicresourcetrading.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_account, "field 'mAccountView'");
    // castView converts the found view to the field's declared type and reports the field
    // description if the view has another type.
    target.mAccountView = finder.castView(view, R.id.tv_account, "field 'mAccountView'");
    view = finder.findRequiredView(source, R.id.tv_password, "field 'mPasswordView'");
    target.mPasswordView = finder.castView(view, R.id.tv_password, "field 'mPasswordView'");
    view = finder.findRequiredView(source, R.id.login_progress, "field 'mProgressView'");
    // The progress field is declared as a plain View, so it is assigned without a cast.
    target.mProgressView = view;
    view = finder.findRequiredView(source, R.id.sign_in_button, "method 'login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listener set in bind stays on its view.
    target.mAccountView = null;
    target.mPasswordView = null;
    target.mProgressView = null;
  }
}
