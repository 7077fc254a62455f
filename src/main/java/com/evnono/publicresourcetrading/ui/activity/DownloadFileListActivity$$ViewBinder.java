/*
 * Binds the list view (recyclerview) into mRecyclerView and the no-data text (tv_no_data) into
 * mNoData. Each goes through findRequiredView, so a view missing from the layout fails at bind
 * time. Both fields are set back to null on unbind.
 */
package com.evnono.publicresourcetrading.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evnono.publicresourcetrading.R;

public class DownloadFileListActivity$$ViewBinder<T extends DownloadFileListActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.tv_no_data, "field 'mNoData'");
        target.mNoData = finder.castView(view, R.id.tv_no_data, "field 'mNoData'");
    }

    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
        target.mNoData = null;
    }
}
