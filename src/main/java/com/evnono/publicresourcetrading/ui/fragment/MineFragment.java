/*
 * "Mine" tab that shows who is logged in and lets them log out. It also routes taps to the login,
 * profile, subscription, location query and downloaded-files screens. initViews sets the name and
 * logout label from PublicResourceUser.getCurrentUser() and attaches the logout handler. initData
 * then listens on RxBus so that a later login updates the same two views. Handlers that need an
 * account check the current user on every tap and send a logged-out user to LoginActivity instead.
 */
package com.evnono.publicresourcetrading.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evnono.publicresourcetrading.R;
import com.evnono.publicresourcetrading.base.fragment.NewBaseFragment;
import com.evnono.publicresourcetrading.event.UserLoginEvent;
import com.evnono.publicresourcetrading.model.PublicResourceUser;
import com.evnono.publicresourcetrading.ui.activity.DownloadFileListActivity;
import com.evnono.publicresourcetrading.ui.activity.InfoSubscribeActivity;
import com.evnono.publicresourcetrading.ui.activity.LocationQueryActivity;
import com.evnono.publicresourcetrading.ui.activity.LoginActivity;
import com.evnono.publicresourcetrading.ui.activity.UserInfoActivity;
import com.evnono.publicresourcetrading.util.MPermissionUtils;
import com.evnono.publicresourcetrading.util.RxBus;
import com.evnono.publicresourcetrading.util.ToastUtil;

import rx.functions.Action1;

public class MineFragment extends NewBaseFragment {
    public MineFragment() {
    }

    public static MineFragment newInstance() {
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Doubles as the logout button and is visible only while a user is logged in.
     */
    @Bind(R.id.tv_login)
    TextView mLoginOut;
    @Bind(R.id.tv_company_name)
    TextView mCompanyName;

    @OnClick(R.id.ll_file)
    public void clickFile(final View view) {

        // The file list opens only after requestPermission reports a grant; a denial does nothing
        // and shows no message.
        requestPermission(new MPermissionUtils.MPermissionsCallBack() {
            @Override
            public void onGranted() {
                view.getContext().startActivity(DownloadFileListActivity.newIntent(view.getContext()));

            }

            @Override
            public void onDenied() {

            }
        });


    }

    @OnClick(R.id.ll_info_subscribe)
    public void clickInfoSub(View view) {
        // The subscription screen needs an account, so a logged-out user is sent to login instead.
        if (PublicResourceUser.getCurrentUser() == null) {
            view.getContext().startActivity(
                    LoginActivity.newIntent(view.getContext()));
        }else{
            view.getContext().startActivity(
                    InfoSubscribeActivity.newIntent(view.getContext()));
        }
    }

    @OnClick(R.id.ll_location_query)
    public void clickLocationQuery(View view) {
        view.getContext().startActivity(
                LocationQueryActivity.newIntent(view.getContext()));
    }

    @OnClick(R.id.iv_login_icon)
    public void clickLoginIcon(View view) {
        // Same check as clickInfoSub, but a logged-in user is taken to their profile.
        if (PublicResourceUser.getCurrentUser() == null) {
            view.getContext().startActivity(
                    LoginActivity.newIntent(view.getContext()));
        }else{
            view.getContext().startActivity(
                    UserInfoActivity.createIntent(view.getContext()));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initViews(View view) {
        PublicResourceUser currentUser = PublicResourceUser.getCurrentUser();
        if (currentUser == null) {
            // With no user the logout label is hidden as INVISIBLE, so it keeps its space, and the
            // company name is not set.
            mLoginOut.setVisibility(View.INVISIBLE);
        } else {
            mCompanyName.setText(currentUser.personName);
            mLoginOut.setVisibility(View.VISIBLE);
        }

        // The listener is attached whatever the login state, but an INVISIBLE view receives no
        // taps, so it only fires while a user is shown.
        mLoginOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.show("退出登录成功!");
                // After logout the name resets to "-" and the label hides again, matching the
                // logged-out state from initViews; no event is posted.
                PublicResourceUser.logout();
                mCompanyName.setText("-");
                mLoginOut.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    protected void initData() {
        observeLoginEvent();
    }

    private void observeLoginEvent() {
        addSubscription(RxBus.getInstance().toObservable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                // Both conditions are needed: other RxBus events are ignored, and a login event
                // with no current user changes nothing.
                if (o instanceof UserLoginEvent && PublicResourceUser.getCurrentUser() != null) {
                    PublicResourceUser currentUser = PublicResourceUser.getCurrentUser();
                    mCompanyName.setText(currentUser.personName);
                    mLoginOut.setVisibility(View.VISIBLE);
                }
            }
        }));
    }
}
