package com.evnono.publicresourcetrading.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evnono.publicresourcetrading.R;
import com.evnono.publicresourcetrading.ui.widget.EmptyView;

public class NewsDetialActivity$$ViewBinder<T extends NewsDetialActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the layout lacks the id. castView
    // fails the same way on a wrong view type.
    view = finder.findRequiredView(source, R.id.view_emptyview, "field 'mEmptyView'");
    target.mEmptyView = (EmptyView) finder.castView(view, R.id.view_emptyview, "field 'mEmptyView'");
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebView'");
    target.mWebView = (WebView) finder.castView(view, R.id.webview, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.tv_attachment_download, "field 'mAttachmentDownload'");
    target.mAttachmentDownload = (TextView) finder.castView(view, R.id.tv_attachment_download, "field 'mAttachmentDownload'");
  }

  @Override public void unbind(T target) {
    // The references are dropped on unbind so the views can be released with the activity.
    target.mEmptyView = null;
    target.mWebView = null;
    target.mAttachmentDownload = null;
  }
}
