/*
 * Base for fragments built on the framework Fragment. It inflates the layout a subclass names in
 * getLayoutId and binds ButterKnife views once the view exists. In onDestroyView it unbinds them,
 * unsubscribes the RxJava subscriptions collected through addSubscription and asks LeakCanary to
 * watch the fragment. requestPermission wraps the storage permission request: it either calls back
 * at once or keeps the callback until onRequestPermissionsResult routes the grant results to
 * MPermissionUtils by request code.
 */
package com.evnono.publicresourcetrading.base.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.evnono.publicresourcetrading.base.application.MyApplication;
import com.evnono.publicresourcetrading.util.MPermissionUtils;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseFragment extends Fragment {

    /**
     * Holds one pending callback at a time; a second request before the result arrives replaces
     * the first, and every permission result clears it.
     */
    private MPermissionUtils.MPermissionsCallBack permissionCallback;

    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermission(MPermissionUtils.MPermissionsCallBack callBack) {
        if (MPermissionUtils.hasStoragePermissions(getActivity())) {
            callBack.onGranted();
        } else {
            permissionCallback = callBack;
            // Request code 88 marks this as the storage request, so onRequestPermissionsResult
            // hands its results to the storage handler.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 88);
        }
    }

    /**
     * Created lazily on the first addSubscription, so it stays null in fragments that never
     * subscribe.
     */
    private CompositeSubscription subscriptions;

    public void addSubscription(Subscription subscription) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    protected abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework attaches the returned view to the container
        // itself.
        View rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //初始化butterknife
        ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
        //销毁时进行监测
        MyApplication.getRefWatcher(getActivity()).watch(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 99 goes to the general handler, though nothing here requests with it; any other
        // code leaves the callback uncalled.
        if (permissionCallback != null && requestCode == 88) {
            MPermissionUtils.handleStoragePermissionResult(grantResults, permissionCallback);
        } else if (permissionCallback != null && requestCode == 99) {
            MPermissionUtils.handlePermissionResult(grantResults, permissionCallback);
        }
        // Cleared after every result, including unknown codes, so a later result cannot reach an
        // old callback.
        permissionCallback = null;
    }
}
