/*
 * Fixes the setup order once the view exists: the ButterKnife binding in BaseFragment runs first,
 * then initViews, then initData. Subclasses can therefore use bound views in both methods, and use
 * views found in initViews inside initData.
 */
package com.evnono.publicresourcetrading.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

public abstract class NewBaseFragment extends BaseFragment {
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        initData();
    }

    protected abstract void initViews(View rootView);

    protected abstract void initData();
}
