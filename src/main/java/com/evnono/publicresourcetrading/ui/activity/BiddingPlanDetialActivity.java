package com.evnono.publicresourcetrading.ui.activity;

import android.os.Bundle;

import com.evnono.publicresourcetrading.R;
import com.evnono.publicresourcetrading.base.activity.NewBaseActivity;

/**
 * A screen that only gives its layout to the base activity. Its initData and initViews are empty,
 * so it loads nothing and binds nothing in code.
 */
public class BiddingPlanDetialActivity extends NewBaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_bidding_plan_detial;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }
}
