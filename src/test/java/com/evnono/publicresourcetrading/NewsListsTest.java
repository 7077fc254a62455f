/*
 * Drives the news and policy list screens the way a user reaches them, from a MainActivity tile.
 * open starts the tile's activity from the recorded intent and keeps its RecyclerView in fields
 * that the helpers read. titles reads headlines straight from the adapter data, so it also counts
 * rows that have not been laid out. The helpers cover waiting for a title list, typing into the
 * search view, scrolling to the end footer and checking the extras of the detail intent. One test
 * uses reflection to check that destroying a list screen shuts down its executor.
 */
package com.evnono.publicresourcetrading;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;

import com.evnono.publicresourcetrading.base.activity.BaseRecycleActivity;
import com.evnono.publicresourcetrading.model.WorkFocusNews;
import com.evnono.publicresourcetrading.ui.activity.CentralNoticeActivity;
import com.evnono.publicresourcetrading.ui.activity.MainActivity;
import com.evnono.publicresourcetrading.ui.activity.PolicyStatuteActivity;
import com.evnono.publicresourcetrading.ui.activity.PolicyUnscrambleActivity;
import com.evnono.publicresourcetrading.ui.activity.WorkFocusNewsActivity;
import com.othershe.baseadapter.base.BaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/** Work focus news, central notices, policy statutes and unscrambles, from their home tiles. */
@RunWith(AppTestRunner.class)
public class NewsListsTest {
    /**
     * Set by open: the list screen under test, whose started intents the tap checks read.
     */
    private Activity activity;
    /**
     * The screen's RecyclerView; every helper reads the adapter through it, so open must run
     * first.
     */
    private RecyclerView list;

    /**
     * A fresh MainActivity is set up for every call, so the tile's click always yields the single
     * next started intent.
     */
    private void open(int tile, Class<? extends Activity> type) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(tile).performClick();
        activity = TestSupport.startedFrom(main, type);
        list = (RecyclerView) activity.findViewById(R.id.recyclerview);
    }

    /**
     * The adapter of every screen here is taken to hold WorkFocusNews rows, and the cast is
     * unchecked.
     */
    @SuppressWarnings("unchecked")
    private List<String> titles() {
        List<String> t = new ArrayList<>();
        for (WorkFocusNews n : ((BaseAdapter<WorkFocusNews>) list.getAdapter()).getData()) {
            t.add(n.headLine);
        }
        return t;
    }

    /**
     * With no titles this waits for an empty list, which is how a search without matches is
     * checked.
     */
    private void expect(String... titles) throws Exception {
        TestSupport.assertEventually(asList(titles), this::titles);
    }

    /**
     * Submit is false: the screens react to the query text changing, not to a submit.
     */
    private void search(String query) {
        ((SearchView) activity.findViewById(R.id.sv_search)).setQuery(query, false);
    }

    /** Scrolls to the end (the next page is asked for and is empty): the last row is the end footer. */
    private void assertEndFooter() throws Exception {
        // The first scroll shows the last row, which asks for the next page; inside the loop the
        // scroll is repeated because the footer row is only appended once that empty page comes
        // back.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestSupport.waitUntil(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            List<String> rows = TestSupport.rowTexts(list);
            return rows.get(rows.size() - 1).equals("没有更多数据了");
        });
    }

    /**
     * The tap reads the row's view holder, so the row at that position must already be laid out.
     */
    private void assertTapOpensDetail(int position, String type, String id, String attachmentCode) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.evnono.publicresourcetrading.ui.activity.NewsDetialActivity", intent.getComponent().getClassName());
        assertEquals(type, intent.getStringExtra("key_type"));
        assertEquals(id, intent.getStringExtra("key_id"));
        assertEquals(attachmentCode, intent.getStringExtra("key_attachment"));
    }

    @Test
    public void workFocusNews() throws Exception {
        open(R.id.rl_work, WorkFocusNewsActivity.class);
        // With no category picked the first load has rows from all categories, ten here.
        TestSupport.waitUntil(() -> titles().size() == 10); // all categories at start
        assertEquals("市公共资源交易中心召开政府采购工作推进会", titles().get(0));
        assertTapOpensDetail(0, "gzyw", "701", "AC-GZ701");
        activity.findViewById(R.id.tv_construction_project).performClick();
        // This second tab tap comes while the construction page is still loading and is dropped,
        // so the list below holds only construction news.
        activity.findViewById(R.id.tv_soil_trading).performClick(); // ignored while loading
        expect("工程建设项目远程异地评标常态化开展", "工程建设领域招投标专项整治行动启动", "工程建设项目电子保函上线");
        assertEndFooter();
        activity.findViewById(R.id.tv_property_trading).performClick();
        expect("国有产权交易规则修订征求意见", "产权交易网络竞价系统试运行");
        search("竞价");
        expect("产权交易网络竞价系统试运行");
        // Rows from a search come back without an attachment code, so the key_attachment extra is
        // null even for a row that had one when browsing.
        assertTapOpensDetail(0, "gzyw", "706", null);
    }

    @Test
    public void centralNotice() throws Exception {
        open(R.id.rl_dynamic, CentralNoticeActivity.class);
        TestSupport.waitUntil(() -> titles().size() == 6);
        assertEquals("关于做好公共资源交易平台整合工作的通知", titles().get(0));
        assertEndFooter();
        search("CA");
        expect("关于启用新版CA数字证书的通知");
        assertTapOpensDetail(0, "tzgg", "503", null);
        ((CentralNoticeActivity) activity).onRefresh(); // pulling down reloads page 1
        TestSupport.waitUntil(() -> titles().size() == 6);
        search("没有这样的通知");
        // A search with no matches both shows this toast and empties the list, which expect() with
        // no titles then checks.
        TestSupport.waitUntil(() -> "没有相关数据！".equals(ShadowToast.getTextOfLatestToast()));
        expect();
    }

    /** A list screen's search threads end with it. */
    @Test
    public void closedListScreenEndsItsSearchThreads() throws Exception {
        // The screen is built directly rather than from its tile, because only its lifecycle
        // matters here.
        ActivityController<CentralNoticeActivity> screen = Robolectric.buildActivity(CentralNoticeActivity.class).setup();
        // executor is a private field of the shared list base, so one check covers every list
        // activity built on it.
        Field field = BaseRecycleActivity.class.getDeclaredField("executor");
        field.setAccessible(true);
        ExecutorService executor = (ExecutorService) field.get(screen.get());
        screen.pause().stop().destroy();
        assertTrue(executor.isShutdown());
    }

    @Test
    public void policyStatute() throws Exception {
        open(R.id.rl_policy_statute, PolicyStatuteActivity.class);
        TestSupport.waitUntil(() -> titles().size() == 6);
        assertTapOpensDetail(0, "zcfg", "801", "AC-FG801");
        assertEndFooter();
        search("条例");
        expect("招标投标法实施条例");
        assertTapOpensDetail(0, "zcfg", "802", null);
    }

    @Test
    public void policyUnscramble() throws Exception {
        open(R.id.rl_policy_unscramble, PolicyUnscrambleActivity.class);
        expect("《政府采购需求管理办法》解读", "《公共资源交易平台管理暂行办法》政策解读", "电子招标投标办法要点解读",
                "国有建设用地使用权出让新规解读");
        assertEndFooter();
        search("新规");
        expect("国有建设用地使用权出让新规解读");
        assertTapOpensDetail(0, "zcjd", "854", null);
    }
}
