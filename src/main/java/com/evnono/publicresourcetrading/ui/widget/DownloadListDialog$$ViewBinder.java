/*
 * Fills the target's mRecyclerView with the required view whose id is recyclerview, found from the
 * given source; unbind sets that field back to null.
 */
package com.evnono.publicresourcetrading.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.evnono.publicresourcetrading.R;

public class DownloadListDialog$$ViewBinder<T extends com.evnono.publicresourcetrading.ui.widget.DownloadListDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string names the field in the failure message when the view is missing.
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
