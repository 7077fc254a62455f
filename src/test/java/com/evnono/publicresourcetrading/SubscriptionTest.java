/*
 * Runs the info subscription flows against the session user: listing and cancelling, saving items
 * from the category tree, and the paged and searchable "my subscriptions" list. start logs out and
 * opens MainActivity, and every activity goes through open, which records its controller. When a
 * test changes the server's saved items, it puts the ids in restoreAdd or restoreDelete. restore
 * then reverses those changes with post while the user is still logged in, destroys the recorded
 * screens and logs out last.
 */
package com.evnono.publicresourcetrading;

import static com.evnono.publicresourcetrading.LoginTest.click;
import static com.evnono.publicresourcetrading.TestSupport.rowTexts;
import static com.evnono.publicresourcetrading.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.widget.ListView;

import com.evnono.publicresourcetrading.base.model.ApiResponseBase;
import com.evnono.publicresourcetrading.model.PublicResourceUser;
import com.evnono.publicresourcetrading.network.RetrofitService;
import com.evnono.publicresourcetrading.rx.BaseSubscriber;
import com.evnono.publicresourcetrading.tree.tree_view.SelectInfoSubscribeActivity;
import com.evnono.publicresourcetrading.ui.activity.InfoSubscribeActivity;
import com.evnono.publicresourcetrading.ui.activity.LoginActivity;
import com.evnono.publicresourcetrading.ui.activity.MainActivity;
import com.evnono.publicresourcetrading.ui.activity.MySubscriptionsActivity;
import com.evnono.publicresourcetrading.ui.activity.NewsDetialActivity;
import com.othershe.baseadapter.base.BaseAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Info subscriptions, selecting items, my subscriptions. Each test puts back what it changes. */
@RunWith(AppTestRunner.class)
public class SubscriptionTest {
    /**
     * Every controller from open, destroyed in restore so that no screen outlives its test.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    private MainActivity main;
    /**
     * Comma-separated item ids to save again or cancel after the test; null means nothing to
     * restore.
     */
    private String restoreAdd, restoreDelete;

    @Before
    public void start() {
        PublicResourceUser.logout();
        main = open(MainActivity.class, null);
    }

    @After
    public void restore() throws Exception {
        // This runs before logout, because post acts for whoever is logged in.
        if (restoreAdd != null) post(true, restoreAdd);
        if (restoreDelete != null) post(false, restoreDelete);
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        PublicResourceUser.logout();
    }

    /**
     * A null intent builds the activity plainly; otherwise the intent must name the type, which
     * catches a tap that opened a different screen.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        if (intent != null) assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c.get();
    }

    /** Saves (add) or cancels items for the session user through the app's own calls. */
    private static void post(boolean add, String ids) throws Exception {
        // An array so the anonymous subscriber can set it; both the answer and the error set it,
        // so a failed call ends the wait instead of timing out.
        final boolean[] done = {false};
        BaseSubscriber<ApiResponseBase<String>> s = new BaseSubscriber<ApiResponseBase<String>>() {
            @Override
            public void onResponse(ApiResponseBase<String> r) {
                done[0] = true;
            }

            @Override
            public void onError(Throwable e) {
                done[0] = true;
            }
        };
        if (add) RetrofitService.getInstance().postAddInfoSubscribe(s, ids);
        else RetrofitService.getInstance().postDeleteSubscription(s, ids);
        waitUntil(() -> done[0]);
    }

    /**
     * Logs in first, so the "info subscribe" entry opens the list rather than the login screen.
     */
    private InfoSubscribeActivity infoSubscribe(String user, String password) throws Exception {
        LoginTest.login(user, password);
        click(main, R.id.menu_mine);
        click(main, R.id.ll_info_subscribe);
        return open(InfoSubscribeActivity.class, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void listAndCancelInfoSubscriptions() throws Exception {
        click(main, R.id.menu_mine);
        click(main, R.id.ll_info_subscribe);
        // Logged out, the same taps lead to LoginActivity, which is why the helper logs in first.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        InfoSubscribeActivity info = infoSubscribe("zhangsan", "123456");
        // Set before the cancel, so restore saves both items again even if a later assertion
        // fails.
        restoreAdd = "A0201,C02";
        RecyclerView list = info.findViewById(R.id.recyclerview);
        waitUntil(() -> list.getChildCount() == 2);
        // Each row reads index | name | code | action, joined by rowTexts from its visible texts.
        assertEquals(Arrays.asList("1 | 计算机设备及软件 | A0201 | 取消订阅", "2 | 信息技术服务 | C02 | 取消订阅"), rowTexts(list));

        list.getChildAt(0).findViewById(R.id.tv_cancle).performClick();
        // The toast comes before the list reloads, so the wait covers both.
        waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && list.getChildCount() == 1);
        assertEquals(Arrays.asList("1 | 信息技术服务 | C02 | 取消订阅"), rowTexts(list));
    }

    @Test
    public void selectSubscriptionsFromTree() throws Exception {
        InfoSubscribeActivity info = infoSubscribe("lisi", "lisi2024");
        click(info, R.id.tv_select);
        SelectInfoSubscribeActivity select = open(SelectInfoSubscribeActivity.class, shadowOf(info).getNextStartedActivity());
        ListView tree = select.findViewById(R.id.id_tree);
        waitUntil(() -> tree.getChildCount() == 3);
        assertEquals(Arrays.asList("货物类", "工程类", "服务类"), TestSupport.visibleTexts(tree));

        // With nothing checked, saving only shows a toast and the screen stays open.
        shadowOf(select).clickMenuItem(R.id.btn_add);
        assertEquals("没有选中品目", ShadowToast.getTextOfLatestToast());

        // Expands 工程类 at position 1, so its two children take positions 2 and 3.
        tree.performItemClick(tree.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        tree.getChildAt(2).findViewById(R.id.checkbox).performClick();
        tree.getChildAt(3).findViewById(R.id.checkbox).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After that insertion 服务类 has moved to position 4, so this tap expands it.
        tree.performItemClick(tree.getChildAt(4), 4, 4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("货物类", "工程类", "房屋施工", "装修工程", "服务类", "信息技术服务", "物业管理服务",
                "印刷和出版服务"), TestSupport.visibleTexts(tree));
        // Position 5 is now 信息技术服务, code C02, the third checked item.
        tree.getChildAt(5).findViewById(R.id.checkbox).performClick();
        shadowOf(select).clickMenuItem(R.id.btn_add);
        // The three checked codes B01, B02 and C02; set before the wait so they are cancelled even
        // if it times out.
        restoreDelete = "B01,B02,C02";
        waitUntil(() -> select.isFinishing());
        assertEquals("修改成功!", ShadowToast.getTextOfLatestToast());

        RecyclerView list = info.findViewById(R.id.recyclerview);
        // Back on the info screen, the list reloads after the save and shows the three new items.
        waitUntil(() -> list.getChildCount() == 3);
        assertEquals(Arrays.asList("1 | 房屋施工 | B01 | 取消订阅", "2 | 装修工程 | B02 | 取消订阅",
                "3 | 信息技术服务 | C02 | 取消订阅"), rowTexts(list));
    }

    @Test
    public void mySubscriptionsPagedSearchedAndOpened() throws Exception {
        LoginTest.login("lisi", "lisi2024");
        // Saved through the app's own call, not the screens, so this test starts from a known set.
        post(true, "A,C02");
        restoreDelete = "A,C02";
        click(main, R.id.rl_mine_sub);
        MySubscriptionsActivity my = open(MySubscriptionsActivity.class, shadowOf(main).getNextStartedActivity());
        RecyclerView list = my.recyclerView;
        BaseAdapter<?> adapter = (BaseAdapter<?>) list.getAdapter();
        // The first page holds 15 rows.
        waitUntil(() -> adapter.getDataCount() == 15 && list.getChildCount() > 0);
        assertTrue(rowTexts(list).get(0).startsWith("市第一人民医院彩色多普勒超声诊断仪采购需求公示 | 2025-05-28"));

        // Reaching the last row asks for page 2, which brings 13 more, 28 in all.
        list.scrollToPosition(14);
        waitUntil(() -> adapter.getDataCount() == 28);
        // Scrolling to the new end asks again; the answer is empty, so the count stays at 28.
        list.scrollToPosition(27);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(28, adapter.getDataCount());

        SearchView search = my.searchView;
        search.setQuery("没有这个标题", false);
        waitUntil(() -> "没有相关数据！".equals(ShadowToast.getTextOfLatestToast()));
        // Search answers are not paged: all 16 matches arrive at once, one more than a browsing
        // page.
        search.setQuery("采购需求公示", false); // 16 matches, more than a browsing page holds
        waitUntil(() -> adapter.getDataCount() == 16);
        search.setQuery("计算机教室", false);
        // Two matches plus the end footer make three laid-out children.
        waitUntil(() -> adapter.getDataCount() == 2 && list.getChildCount() == 3);
        List<String> rows = rowTexts(list);
        assertTrue(rows.get(0).startsWith("市教育局中小学计算机教室设备采购需求公示"));
        assertTrue(rows.get(1).startsWith("市教育局计算机教室设备项目变更公告"));
        assertEquals("没有更多数据了", rows.get(2));
        list.getChildAt(1).performClick();
        Intent detail = shadowOf(my).getNextStartedActivity();
        assertEquals(NewsDetialActivity.class.getName(), detail.getComponent().getClassName());
        // The second row opens the detail with its announcement id.
        assertEquals("142", detail.getStringExtra("key_id"));
    }
}
