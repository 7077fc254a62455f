/*
 * Binds the view with id drawerlayout into the activity's mDrawerLayout field and sets that field
 * back to null on unbind. findRequiredView fails at bind time if the layout lacks the view.
 */
package com.evnono.publicresourcetrading.ui.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.evnono.publicresourcetrading.R;

public class ConstructionProjectActivity$$ViewBinder<T extends ConstructionProjectActivity>
        implements ButterKnife.ViewBinder<T> {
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
