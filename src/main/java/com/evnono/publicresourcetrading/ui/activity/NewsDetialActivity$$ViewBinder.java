/*
 * Fills NewsDetialActivity's three @Bind fields from the layout by view id in bind, and sets them
 * back to null in unbind.
 */
package com.evnono.publicresourcetrading.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.evnono.publicresourcetrading.R;

public class NewsDetialActivity$$ViewBinder<T extends NewsDetialActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, if the layout has no view with this id;
    // castView then casts the view to the field's type.
    view = finder.findRequiredView(source, R.id.view_emptyview, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.view_emptyview, "field 'mEmptyView'");
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webview, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.tv_attachment_download, "field 'mAttachmentDownload'");
    target.mAttachmentDownload = finder.castView(view, R.id.tv_attachment_download, "field 'mAttachmentDownload'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields drops the activity's references to its views once they are unbound.
    target.mEmptyView = null;
    target.mWebView = null;
    target.mAttachmentDownload = null;
  }
}
