/*
 * Tests sign-in and sign-out as seen from MainActivity's Mine tab, and the user info screen,
 * against the test server. Every test starts logged out with the Mine tab open, and the @After
 * step logs out again so that no session carries over into the next test. The static click, signIn
 * and login helpers are shared with other test classes: click performs the click and then drains
 * the main looper, so posted UI work has run before anything is checked.
 */
package com.evnono.publicresourcetrading;

import static com.evnono.publicresourcetrading.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evnono.publicresourcetrading.base.model.ApiResponseBase;
import com.evnono.publicresourcetrading.model.InfoSubscribe;
import com.evnono.publicresourcetrading.model.PublicResourceUser;
import com.evnono.publicresourcetrading.network.RetrofitService;
import com.evnono.publicresourcetrading.rx.BaseSubscriber;
import com.evnono.publicresourcetrading.ui.activity.LoginActivity;
import com.evnono.publicresourcetrading.ui.activity.MainActivity;
import com.evnono.publicresourcetrading.ui.activity.UserInfoActivity;
import com.evnono.publicresourcetrading.util.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Login from the Mine tab, logout, the user info screen. */
@RunWith(AppTestRunner.class)
public class LoginTest {
    /**
     * The main screen that every test in this class uses; its Mine tab shows the login state.
     */
    private MainActivity main;

    @Before
    public void mineTab() {
        // Logging out before the activity is set up makes the Mine tab draw its logged-out state.
        PublicResourceUser.logout();
        main = Robolectric.setupActivity(MainActivity.class);
        click(main, R.id.menu_mine);
    }

    @After
    public void logout() {
        PublicResourceUser.logout();
    }

    /**
     * Package-private so that MapTest can import it statically; idling the main looper runs click
     * handlers and the fragment or activity work they post.
     */
    static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into the login form and taps the button. */
    static void signIn(LoginActivity login, String account, String password) {
        ((TextView) login.findViewById(R.id.tv_account)).setText(account);
        ((TextView) login.findViewById(R.id.tv_password)).setText(password);
        // The button goes through click, so the validation and the request start before signIn
        // returns.
        click(login, R.id.sign_in_button);
    }

    /** Logs in through the login screen, as the Mine tab does. */
    static void login(String account, String password) throws Exception {
        // A separate LoginActivity is enough, because the test waits only for it to finish, which
        // happens on a successful login.
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        signIn(login, account, password);
        // Finishing is the only success signal; a failed login would leave this wait to time out.
        waitUntil(() -> login.isFinishing());
    }

    private String mineText(int id) {
        // Reads a label on the Mine tab of the shared main activity.
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void loginFromMineTab() throws Exception {
        click(main, R.id.iv_login_icon);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        EditText account = login.findViewById(R.id.tv_account), password = login.findViewById(R.id.tv_password);

        // Submitting both fields empty sets a required-field error on each and sends no request.
        click(login, R.id.sign_in_button);
        assertEquals(login.getString(R.string.error_account_required), account.getError().toString());
        assertEquals(login.getString(R.string.error_password_required), password.getError().toString());

        signIn(login, "zhangsan", "wrong");
        // A wrong password gives the server's error toast, clears the account field's error and
        // keeps the screen open.
        waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(account.getError());
        assertFalse(login.isFinishing());

        signIn(login, "zhangsan", "123456");
        waitUntil(() -> login.isFinishing());
        assertEquals("zhangsan", PublicResourceUser.getCurrentUser().username);
        // Besides the current user, the company name is kept in preferences under personName, and
        // the Mine tab shows it.
        assertEquals("本市恒通科技有限公司", SharedPreferencesUtils.get("personName", ""));
        assertEquals("本市恒通科技有限公司", mineText(R.id.tv_company_name));
        // tv_login is visible once a user is logged in; it is the entry that logs out again below.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_login).getVisibility());
    }

    /** A login request that fails stops the spinner and says so. */
    @Test
    public void failedLoginRequestTells() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // The server stays down only inside try, and finally brings it back so that later tests
        // can reach it even if the wait fails.
        TestSupport.serverDown(true);
        try {
            signIn(login, "zhangsan", "123456");
            waitUntil(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            TestSupport.serverDown(false);
        }
        // The progress spinner is hidden again after the failure and the screen stays open.
        assertEquals(View.GONE, login.findViewById(R.id.login_progress).getVisibility());
        assertFalse(login.isFinishing());
    }

    @Test
    public void logoutClearsUserAndSession() throws Exception {
        login("lisi", "lisi2024");
        click(main, R.id.tv_login);
        assertEquals("退出登录成功!", ShadowToast.getTextOfLatestToast());
        // After logout the company label goes back to "-", the current user is null and the saved
        // username is blank.
        assertEquals("-", mineText(R.id.tv_company_name));
        assertNull(PublicResourceUser.getCurrentUser());
        assertEquals("", SharedPreferencesUtils.get("username", ""));
        // A one-element array lets the anonymous subscriber hand the response back to the test
        // thread, which waits until it is set.
        final ApiResponseBase<?>[] answer = new ApiResponseBase<?>[1];
        RetrofitService.getInstance().getSelectSubscription(new BaseSubscriber<ApiResponseBase<List<InfoSubscribe>>>() {
            @Override
            public void onResponse(ApiResponseBase<List<InfoSubscribe>> response) {
                answer[0] = response;
            }

            @Override
            public void onError(Throwable e) {
            }
        });
        waitUntil(() -> answer[0] != null);
        // A call that needs a session fails with the please-log-in message, so the server no
        // longer sees a logged-in user.
        assertFalse(answer[0].success);
        assertEquals("请先登录", answer[0].msg);
        click(main, R.id.iv_login_icon);
        // The login icon leads to LoginActivity again once nobody is logged in.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void userInfoShowsSavedUser() throws Exception {
        login("zhangsan", "123456");
        // With a user logged in, the same icon opens UserInfoActivity instead of the login screen.
        click(main, R.id.iv_login_icon);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), intent.getComponent().getClassName());
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        // The screen shows the saved user's account, role, credit code and company.
        assertTrue(TestSupport.visibleTexts(info.getWindow().getDecorView()).containsAll(Arrays.asList(
                "zhangsan", "供应商", "91441300MA4W1X2Y3Z", "本市恒通科技有限公司")));
    }
}
