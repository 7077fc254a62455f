/*
 * Sets the setup order for activities. After BaseActivity's onCreate inflates and binds the
 * layout, initViews runs and then initData, so data loading can use views found in initViews.
 */
package com.evnono.publicresourcetrading.base.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

public abstract class NewBaseActivity extends BaseActivity {

    /**
     * 初始化组件
     */
    protected abstract void initViews(Bundle savedInstanceState);

    /**
     * 初始化数据
     */
    protected abstract void initData();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews(savedInstanceState);
        initData();
    }
}
