/*
 * Collects an account and password, checks that both are non-empty, and posts a login request that
 * sends the password both hashed and encrypted. An accepted reply triggers a second request for
 * the user profile. When that returns valid data, the user is saved, a UserLoginEvent is posted on
 * RxBus and the screen finishes. showProgress shows a spinner while the login request runs, and
 * both requests are registered through the base activity's addSubscription.
 */
package com.evnono.publicresourcetrading.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.evnono.publicresourcetrading.R;
import com.evnono.publicresourcetrading.base.activity.NewBaseActivity;
import com.evnono.publicresourcetrading.base.model.ApiResponseBase;
import com.evnono.publicresourcetrading.event.UserLoginEvent;
import com.evnono.publicresourcetrading.model.PublicResourceUser;
import com.evnono.publicresourcetrading.network.RetrofitService;
import com.evnono.publicresourcetrading.rx.BaseSubscriber;
import com.evnono.publicresourcetrading.util.InputUtil;
import com.evnono.publicresourcetrading.util.LogUtil;
import com.evnono.publicresourcetrading.util.MD5Util;
import com.evnono.publicresourcetrading.util.RegisterAESUtil;
import com.evnono.publicresourcetrading.util.RxBus;
import com.evnono.publicresourcetrading.util.ToastUtil;
import com.evnono.publicresourcetrading.util.ValidateUtil;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends NewBaseActivity {

    /**
     * Returns a plain explicit intent; this screen reads no extras.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    /**
     * These three views are assigned by LoginActivity$$ViewBinder, so they are null before bind
     * and after unbind.
     */
    @Bind(R.id.tv_account)
    AutoCompleteTextView mAccountView;
    @Bind(R.id.tv_password)
    EditText mPasswordView;
    @Bind(R.id.login_progress)
    View mProgressView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 200L);
        // Opens the soft keyboard on the account field, so mAccountView must already be bound when
        // initData runs.
        InputUtil.showKeyboard(this, mAccountView);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

    }

    @OnClick(R.id.sign_in_button)
    public void login() {
        attemptLogin();
    }

    private void attemptLogin() {
        // Reset errors.
        mAccountView.setError(null);
        mPasswordView.setError(null);

        // Store values at the time of the login attempt.
        String account = mAccountView.getText().toString();
        String password = mPasswordView.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Check that a password was entered.
        if (TextUtils.isEmpty(password)) {
            mPasswordView.setError(getString(R.string.error_password_required));
            focusView = mPasswordView;
            cancel = true;
        }

        // Check that an account was entered.
        if (TextUtils.isEmpty(account)) {
            mAccountView.setError(getString(R.string.error_account_required));
            focusView = mAccountView;
            cancel = true;
        }

        // Whenever cancel is true, focusView is non-null, because every branch that sets cancel
        // also assigns focusView.
        if (cancel) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            // Show a progress spinner and send the login request.
            showProgress(true);
            // The spinner stays visible until the login callback calls showProgress(false), either
            // in onError or in handleLoginResponse.
            performLogin(account, password);
        }
    }

    private void performLogin(String userName, String password) {
        // The request body holds username as typed, password hashed by MD5Util.md5, a constant
        // checkCode, and desPassword produced by RegisterAESUtil from the same plain password.
        Map<String, String> map = new HashMap<>();
        map.put("username", userName);
        map.put("password", MD5Util.md5(password));
        map.put("checkCode", "YOUR_CHECK_CODE");
        map.put("desPassword", RegisterAESUtil.encrypt(password));
        this.addSubscription(RetrofitService.getInstance().postLogin(map, new BaseSubscriber() {
            @Override
            public void onError(Throwable e) {
                LogUtil.logDebug("LoginActivity", e.toString());
                showProgress(false);
                ToastUtil.show("登录失败");
            }

            @Override
            public void onNext(Object o) {
                // The cast assumes postLogin delivers an ApiResponseBase carrying a String, and it
                // fails with ClassCastException for any other object.
                handleLoginResponse((ApiResponseBase<String>) o);
            }

            private void handleLoginResponse(ApiResponseBase<String> response) {
                showProgress(false);
                // Only the mgs values "2" and "1" count as success; for any other value, data is
                // shown as the message. mgs must be non-null here, since equals is called on it.
                if (response.mgs.equals("2") || response.mgs.equals("1")) {
                    ToastUtil.show("登录成功");
                    loadUserInfo();
                } else {
                    ToastUtil.show(response.data);
                }
            }
        }));

    }

    /**
     * Reached only after the login reply is accepted; the profile comes from a separate request.
     */
    private void loadUserInfo() {
        addSubscription(RetrofitService.getInstance().getUserInfo(new BaseSubscriber() {
            @Override
            public void onError(Throwable e) {
                ToastUtil.show("获取用户信息失败");
            }

            @Override
            public void onNext(Object o) {
                handleUserInfo((ApiResponseBase<PublicResourceUser>) o);
            }

            private void handleUserInfo(ApiResponseBase<PublicResourceUser> apiResponseBase) {
                // When success is false or the data fails ValidateUtil.isValid, nothing happens
                // and the screen stays open with no message.
                if (apiResponseBase.success && ValidateUtil.isValid(apiResponseBase.data)) {
                    PublicResourceUser.saveCurrentUser(apiResponseBase.data);
                    RxBus.getInstance().post(new UserLoginEvent());
                    // This is the only call to finish, so the screen closes only after the user is
                    // stored and the login event is posted.
                    finish();
                }
            }
        }));
    }

    /**
     * On API 13 and above, alpha animates to 1 for show or 0 for hide over the platform's short
     * animation time. Visibility is set both immediately and again when the animation ends. Older
     * versions only switch visibility.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private void showProgress(final boolean show) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

            mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
            mProgressView.animate().setDuration(shortAnimTime).alpha(
                    show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            });

        } else {
            mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
