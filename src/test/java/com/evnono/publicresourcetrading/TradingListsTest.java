/*
 * Drives each of the four trading-list screens through Robolectric: it opens the screen by
 * clicking its tile on a fresh MainActivity, then checks the rows in the fragment's RecyclerView
 * against expected titles. open() sets the shared activity and list fields that every other helper
 * reads, so it must come first in each test that uses them. titles() reads the adapter's data,
 * expect() compares it with a title list, and tapRow() with assertDetail() checks the Intent that
 * a row tap starts. Beyond the first page, the tests cover paging, pull-to-refresh, tab switches,
 * keyword search and the shutdown of a list fragment's search executor.
 */
package com.evnono.publicresourcetrading;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;

import com.evnono.publicresourcetrading.base.fragment.BaseRecycleFragment;
import com.evnono.publicresourcetrading.model.WorkFocusNews;
import com.evnono.publicresourcetrading.ui.activity.ConstructionProjectActivity;
import com.evnono.publicresourcetrading.ui.activity.GovernmentPurchaseActivity;
import com.evnono.publicresourcetrading.ui.activity.MainActivity;
import com.evnono.publicresourcetrading.ui.activity.MineSoilTradeActivity;
import com.evnono.publicresourcetrading.ui.activity.PropertyTradeActivity;
import com.othershe.baseadapter.base.BaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/** The four trading lists, each started from its home tile. */
@RunWith(AppTestRunner.class)
public class TradingListsTest {
    /**
     * Both fields are set by open(); calling any helper before it fails with a
     * NullPointerException.
     */
    private Activity activity;
    private RecyclerView list;

    /**
     * Each call builds a new MainActivity, so no two tests share a home screen.
     */
    private void open(int tile, Class<? extends Activity> type) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(tile).performClick();
        activity = TestSupport.startedFrom(main, type);
        // The list is looked up inside the fragment_layout container, the same container in which
        // closedListEndsItsSearchThreads finds the list fragment.
        list = (RecyclerView) activity.findViewById(R.id.fragment_layout).findViewById(R.id.recyclerview);
    }

    @SuppressWarnings("unchecked")
    private List<String> titles() {
        List<String> t = new ArrayList<>();
        // Before the first page arrives there may be no adapter yet, and the method then returns
        // an empty list instead of failing, so a wait can start polling at once.
        if (list.getAdapter() != null) {
            // getData() holds only data rows, not the loading or end footer, so a footer never
            // appears among the titles.
            for (WorkFocusNews n : ((BaseAdapter<WorkFocusNews>) list.getAdapter()).getData()) {
                t.add(n.title);
            }
        }
        return t;
    }

    private void expect(String... titles) throws Exception {
        // The titles go in as a supplier, so each check reads the adapter afresh; list equality
        // makes a missing, extra or misplaced row fail.
        TestSupport.assertEventually(asList(titles), this::titles);
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * The query is not submitted, so these searches pass only if the screen filters on the text
     * change alone.
     */
    private void search(String query) {
        ((SearchView) activity.findViewById(R.id.sv_search)).setQuery(query, false);
    }

    private Intent tapRow(int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so only rows
        // on screen can be tapped here.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Robolectric hands back the oldest started Intent not yet taken, or null if the tap
        // started nothing, so each Intent is read once.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertDetail(Intent intent, String id, String attachmentCode) {
        assertEquals("com.evnono.publicresourcetrading.ui.activity.NewsDetialActivity", intent.getComponent().getClassName());
        assertEquals(id, intent.getStringExtra("key_id"));
        // getStringExtra gives null for an absent extra, so passing null asserts that the row
        // opened the detail without an attachment code.
        assertEquals(attachmentCode, intent.getStringExtra("key_attachment"));
    }

    private List<String> footer() {
        // The adapter's count includes the footer row, so this scroll brings the footer itself on
        // screen.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Idling the main looper runs the layout pass and any Runnable posted to it, such as the
        // adapter's load-more request, before the rows are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        List<String> rows = TestSupport.rowTexts(list);
        // Only the last row is returned, as a one-element list, so that it can be compared with
        // asList.
        return rows.subList(rows.size() - 1, rows.size());
    }

    /** A trading list fragment's search threads end with its screen. */
    @Test
    public void closedListEndsItsSearchThreads() throws Exception {
        ActivityController<GovernmentPurchaseActivity> screen = Robolectric.buildActivity(GovernmentPurchaseActivity.class).setup();
        // executor is a private field of BaseRecycleFragment and is reached by reflection, so
        // renaming it breaks this test.
        Field field = BaseRecycleFragment.class.getDeclaredField("executor");
        field.setAccessible(true);
        // The list fragment is a platform Fragment, hence getFragmentManager rather than a support
        // manager.
        ExecutorService executor = (ExecutorService) field.get(screen.get().getFragmentManager().findFragmentById(R.id.fragment_layout));
        screen.pause().stop().destroy();
        // Only the shutdown is checked, not that tasks already running have ended.
        assertTrue(executor.isShutdown());
    }

    @Test
    public void governmentPurchase() throws Exception {
        open(R.id.rl_gov_buy, GovernmentPurchaseActivity.class);
        // The first page holds 15 rows.
        TestSupport.waitUntil(() -> titles().size() == 15);
        assertEquals("市第一人民医院彩色多普勒超声诊断仪采购需求公示", titles().get(0));
        assertDetail(tapRow(0), "101", "AC-GP101");

        // scrolling to the end loads page 2 (3 more rows), then the end footer
        list.scrollToPosition(14);
        // Binding position 14, the last data row, is what makes the adapter post its load-more
        // request; the second page brings the total to 15 + 3 = 18.
        TestSupport.waitUntil(() -> titles().size() == 18);
        assertEquals("市住建局复印机及打印机采购需求公示", titles().get(17));
        // Once no further page comes, the end view takes the loading footer's place, so the last
        // row shows its text.
        assertEquals(asList("没有更多数据了"), footer());
        // pulling down reloads page 1
        ((SwipeRefreshLayout.OnRefreshListener) activity.getFragmentManager().findFragmentById(R.id.fragment_layout)).onRefresh();
        // Waiting for 15 rather than 18 shows that the refresh replaced the rows instead of
        // appending to them.
        TestSupport.waitUntil(() -> titles().size() == 15);

        tap(R.id.tv_purchase_notice);
        expect("市人民医院医用耗材采购公告", "仲恺高新区智慧园区平台采购公告", "博罗县政务云服务采购资格预审公告");
        search("医院");
        expect("市人民医院医用耗材采购公告");
        search("没有这样的公告");
        // A search that matches nothing is reported by a toast, and the list is emptied rather
        // than keeping the previous tab's rows.
        TestSupport.waitUntil(() -> "没有相关数据！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(titles().isEmpty());

        tap(R.id.tv_fail_notice);
        expect("龙门县政府公务用车采购失败公告", "市财政局财务软件升级项目废标公告");
        tap(R.id.tv_prepare_tender);
        expect("市教育局校园安防系统预备招标公告", "惠城区卫生健康局救护车预备招标公告", "市公安局视频监控平台预备招标公告");
        // Row 2 of this tab has no attachment code, so its Intent carries no key_attachment.
        assertDetail(tapRow(2), "123", null);
    }

    @Test
    public void constructionProject() throws Exception {
        // the saved region goes with every request
        RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE).edit()
                .putString("areaCode", "441301").commit();
        // commit() writes the preference before it returns, so the area code is stored before the
        // screen opens.
        open(R.id.rl_construction_project, ConstructionProjectActivity.class);
        expect("本市第三中学新建教学楼工程施工招标公告");
        assertDetail(tapRow(0), "201", "AC-CP201");
        tap(R.id.tv_winning_bid_notice);
        tap(R.id.tv_careful_matter); // a second tap while the tab still loads is ignored
        // Only the winning-bid row appears, so the ignored second tap must have left that tab
        // selected.
        expect("市体育中心维修改造工程中标公告");
        tap(R.id.tv_common_problem);
        expect("投标保证金如何缴纳及退还");
        search("保证金");
        expect("投标保证金如何缴纳及退还");
        assertDetail(tapRow(0), "232", null);
    }

    @Test
    public void propertyTrade() throws Exception {
        open(R.id.rl_property_transaction, PropertyTradeActivity.class);
        expect("本市国有企业办公楼产权挂牌转让公告", "惠城区商铺租赁权挂牌公告（变更）", "市交通集团二手车辆挂牌转让公告");
        assertDetail(tapRow(0), "301", "AC-PT301");
        tap(R.id.tv_tender_result_notice);
        tap(R.id.tv_listed_notice); // ignored while loading
        // The rows are those of the tender-result tab, the one tapped first.
        expect("市属国企广告位经营权招标结果公告", "惠东县水库承包经营权招标结果公告");
        tap(R.id.tv_tender_notice);
        expect("市属国企广告位经营权招标公告", "惠阳区农贸市场经营权招标（变更）公告");
        search("农贸");
        expect("惠阳区农贸市场经营权招标（变更）公告");
        assertDetail(tapRow(0), "312", null);
    }

    @Test
    public void landTrade() throws Exception {
        open(R.id.rl_land_transaction, MineSoilTradeActivity.class);
        expect("本市仲恺高新区ZKC-2025-03地块国有建设用地使用权挂牌出让公告", "博罗县城西片区BL-2025-07地块挂牌出让公告",
                "惠阳区北部片区住宅用地拍卖出让公告");
        assertDetail(tapRow(0), "401", "AC-LD401");
        tap(R.id.tv_other_notice);
        tap(R.id.tv_result_public); // ignored while loading
        expect("关于暂停ZKC-2025-02地块挂牌出让的公告", "土地交易竞买保证金退还公告");
        // Tapped again after the other tab has finished loading, the result tab now does switch.
        tap(R.id.tv_result_public);
        expect("ZKC-2025-01地块国有建设用地使用权出让结果公示", "惠东县城中片区商业用地出让结果公示");
        search("商业");
        expect("惠东县城中片区商业用地出让结果公示");
        assertDetail(tapRow(0), "412", null);
    }
}
