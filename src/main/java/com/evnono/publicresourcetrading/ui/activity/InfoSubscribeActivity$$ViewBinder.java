/*
 * Binds the select button (tv_select), the list (recyclerview) and the empty view (emptyview) into
 * mSelectBtn, mRecyclerView and mEmptyView. Each goes through findRequiredView, so a missing view
 * fails at bind time. All three fields are set back to null on unbind, in the same order they were
 * bound.
 */
package com.evnono.publicresourcetrading.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.evnono.publicresourcetrading.R;
import com.evnono.publicresourcetrading.ui.widget.EmptyView;

public class InfoSubscribeActivity$$ViewBinder<T extends InfoSubscribeActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_select, "field 'mSelectBtn'");
        target.mSelectBtn = finder.castView(view, R.id.tv_select, "field 'mSelectBtn'");
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.emptyview, "field 'mEmptyView'");
        target.mEmptyView = finder.castView(view, R.id.emptyview, "field 'mEmptyView'");
    }

    @Override
    public void unbind(T target) {
        target.mSelectBtn = null;
        target.mRecyclerView = null;
        target.mEmptyView = null;
    }
}
