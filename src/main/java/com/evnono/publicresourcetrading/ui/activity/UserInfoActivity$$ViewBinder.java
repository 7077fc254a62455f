/*
 * Fills UserInfoActivity's four @Bind text views from the layout by view id in bind, and sets each
 * one back to null in unbind.
 */
package com.evnono.publicresourcetrading.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.evnono.publicresourcetrading.R;

public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, quoting the field name, when the layout has no view with this id;
    // castView casts the view to TextView for the field.
    view = finder.findRequiredView(source, R.id.tv_username, "field 'mUserName'");
    target.mUserName = finder.castView(view, R.id.tv_username, "field 'mUserName'");
    view = finder.findRequiredView(source, R.id.tv_user_type, "field 'mUserType'");
    target.mUserType = finder.castView(view, R.id.tv_user_type, "field 'mUserType'");
    view = finder.findRequiredView(source, R.id.tv_certificate_num, "field 'mCertificateNum'");
    target.mCertificateNum = finder.castView(view, R.id.tv_certificate_num, "field 'mCertificateNum'");
    view = finder.findRequiredView(source, R.id.tv_person_name, "field 'mPersonName'");
    target.mPersonName = finder.castView(view, R.id.tv_person_name, "field 'mPersonName'");
  }

  @Override public void unbind(T target) {
    // Unbinding drops all four view references, so the activity holds none of its views
    // afterwards.
    target.mUserName = null;
    target.mUserType = null;
    target.mCertificateNum = null;
    target.mPersonName = null;
  }
}
