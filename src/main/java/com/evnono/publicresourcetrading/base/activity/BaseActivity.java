/*
 * Base for the app's activities. onCreate inflates the subclass layout and binds views with
 * ButterKnife. If the layout has a toolbar, it becomes the action bar, with an up arrow that
 * finishes the activity. RxJava subscriptions added during the activity's life are collected in
 * one CompositeSubscription that onDestroy unsubscribes, after which the activity is handed to the
 * leak watcher. Storage and map permission requests store one pending callback, which
 * onRequestPermissionsResult routes by request code and then clears.
 */
package com.evnono.publicresourcetrading.base.activity;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.evnono.publicresourcetrading.R;
import com.evnono.publicresourcetrading.base.application.MyApplication;
import com.evnono.publicresourcetrading.util.MPermissionUtils;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseActivity extends AppCompatActivity {

    Toolbar mToolbar;
    /**
     * Layout resource passed to setContentView in onCreate, before ButterKnife binds and before
     * the toolbar is looked up.
     */
    protected abstract int getLayoutId();

    /**
     * Created lazily by addSubscription or getCompositeSubscription; it stays null if neither is
     * called, which onDestroy checks.
     */
    private CompositeSubscription mCompositeSubscription;

    /**
     * Only one pending permission callback is kept; a second request made before the first result
     * arrives replaces it.
     */
    private MPermissionUtils.MPermissionsCallBack mCallBack;

    /**
     * Request codes that onRequestPermissionsResult uses to choose between the storage result
     * handler and the full-permission result handler.
     */
    private static final int RequestPermissionCodeRW = 88;
    private static final int RequestPermissionCodeMap = 99;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initToolbar();
    }

    private void initToolbar() {
        // Layouts without a view of id toolbar leave the action bar setup untouched.
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        if (mCompositeSubscription != null) {
            this.mCompositeSubscription.unsubscribe();
        }
        // Runs last, after unbinding and unsubscribing, and passes the destroyed activity to the
        // application's leak watcher.
        MyApplication.getRefWatcher(this).watch(this);
    }

    public void addSubscription(Subscription subscription) {
        if (this.mCompositeSubscription == null) {
            this.mCompositeSubscription = new CompositeSubscription();
        }
        this.mCompositeSubscription.add(subscription);
    }

    public CompositeSubscription getCompositeSubscription() {
        if (this.mCompositeSubscription == null) {
            this.mCompositeSubscription = new CompositeSubscription();
        }
        return this.mCompositeSubscription;
    }

    // 监听Toolbar的Menu项的点击,直接finish当前activity
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A result with any other request code, or with no stored callback, only reaches the
        // superclass.
        if (mCallBack != null && requestCode == RequestPermissionCodeRW) {
            MPermissionUtils.handleStoragePermissionResult(grantResults, mCallBack);
        } else if (mCallBack != null && requestCode == RequestPermissionCodeMap) {
            MPermissionUtils.handlePermissionResult(grantResults, mCallBack);
        }
        // Cleared after every result, so a stored callback is never reused by a later result.
        mCallBack = null;
    }

    public void setToolBarTitle(String title) {
        if (getSupportActionBar() != null) {
            // Posting through runOnUiThread lets callers set the title from a background thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getSupportActionBar().setTitle(title);
                }
            });
        }
    }

    /**
     * 请求文件权限
     *
     * @param callBack
     */
    public void requestRWPermissionsCallback(MPermissionUtils.MPermissionsCallBack callBack) {
        // If storage access is already held, the callback runs at once and no dialog is shown;
        // otherwise the callback is stored and called from onRequestPermissionsResult.
        if (MPermissionUtils.hasStoragePermissions(BaseActivity.this)) {
            callBack.onGranted();
        } else {
            mCallBack = callBack;
            ActivityCompat.requestPermissions(BaseActivity.this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            }, RequestPermissionCodeRW);
        }
    }

    /**
     * 请求地图所需要的权限
     */
    public void requestMapPermissionsCallback(MPermissionUtils.MPermissionsCallBack callBack) {
        // Requests storage, phone state and both location permissions together under the map
        // request code.
        if (MPermissionUtils.hasAllPermissions(BaseActivity.this)) {
            callBack.onGranted();
        } else {
            mCallBack = callBack;
            ActivityCompat.requestPermissions(BaseActivity.this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
            }, RequestPermissionCodeMap);
        }
    }
}
