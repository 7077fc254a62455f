/*
 * Checks MainActivity's start screen: the bottom tabs switch the home, Data and Mine fragments
 * inside content_frame, and the region pop-up saves an area code in preferences and relabels both
 * the home and the Data screen. Tabs are tapped through tap, which drains the main looper so that
 * fragment transactions have run. shown collects the visible texts of content_frame only, so text
 * from a hidden fragment is not included. pickRegion opens the pop-up from a screen's region
 * label, taps one entry and requires the pop-up to close.
 */
package com.evnono.publicresourcetrading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evnono.publicresourcetrading.ui.activity.MainActivity;
import com.evnono.publicresourcetrading.util.AreaCodeUtil;
import com.evnono.publicresourcetrading.util.RegionChangeUtil;
import com.evnono.publicresourcetrading.util.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The start screen, its bottom tabs, and the region pop-ups. */
@RunWith(AppTestRunner.class)
public class MainScreenTest {

    @Test
    public void startShowsHomeAndTabsSwitch() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The label comes from the preferences MyApplication set up.
        assertEquals(Arrays.asList("全市", "政府采购", "工程建设"), shown(activity).subList(0, 3));
        tap(activity, R.id.menu_data);
        // The Data list loads in the background, so the test waits until its first file name is
        // visible.
        TestSupport.waitUntil(() -> shown(activity).contains("投标保证金退还申请表.docx"));
        assertFalse(shown(activity).contains("政府采购"));
        tap(activity, R.id.menu_mine);
        assertTrue(shown(activity).containsAll(Arrays.asList("信息订阅", "已下载文件", "位置查询")));
        // On the Mine tab the Data fragment is hidden, so its file names are no longer among the
        // visible texts.
        assertFalse(shown(activity).contains("投标保证金退还申请表.docx"));
        // Back home, then home again: the kept fragment is shown, no second one is added.
        tap(activity, R.id.menu_home);
        tap(activity, R.id.menu_home);
        // The category appears once, so the second tap showed the existing home fragment instead
        // of adding a copy.
        assertEquals(1, Collections.frequency(shown(activity), "政府采购"));
        assertFalse(shown(activity).contains("信息订阅"));
    }

    @Test
    public void regionSetsAndClearsAreaCodeLabelsFollowDataReloads() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The Data tab is opened first so that its fragment exists and has loaded before any
        // region is picked.
        tap(activity, R.id.menu_data);
        View data = activity.getFragmentManager().findFragmentByTag("DataDownloadFragment").getView();
        View home = activity.getFragmentManager().findFragmentByTag("HomepageFragment").getView();
        RecyclerView rows = (RecyclerView) data.findViewById(R.id.recyclerview);
        // All seven items load before the region changes, so the shorter list that follows can
        // only come from the area filter.
        TestSupport.waitUntil(() -> rows.getAdapter().getItemCount() == 7);
        tap(activity, R.id.menu_home);
        pickRegion(home, R.id.tv_huicheng);
        // Huicheng saves area code 441302, and both screens' labels change, including the Data
        // screen's while it is hidden.
        assertEquals("441302", SharedPreferencesUtils.get("areaCode", ""));
        assertEquals(Arrays.asList("惠城区", "惠城区"), Arrays.asList(label(home), label(data)));
        tap(activity, R.id.menu_data);
        // The reload sent the area code: only that area's file comes back.
        TestSupport.waitUntil(() -> TestSupport.rowTexts(rows).equals(
                Arrays.asList("投标保证金退还申请表.docx | 2025-04-20 | 惠城区", "没有更多数据了")));
        // Picking a region from the Data screen changes the home label as well, and the Longmen
        // list comes back empty.
        pickRegion(data, R.id.tv_longmen);
        assertEquals("龙门县", label(home));
        TestSupport.waitUntil(() -> TestSupport.visibleTexts(data).contains("暂无数据"));
        pickRegion(data, R.id.tv_quanshi);
        // Picking the whole city removes the areaCode key, so get returns the "none" default and
        // all seven items load again.
        assertEquals("none", SharedPreferencesUtils.get("areaCode", "none"));
        assertEquals(Arrays.asList("全市", "全市"), Arrays.asList(label(home), label(data)));
        TestSupport.waitUntil(() -> rows.getAdapter().getItemCount() == 7);
    }

    /** Every region of the pop-up stores a code that AreaCodeUtil names as the label it set. */
    @Test
    public void areaCodesAndNamesAgree() {
        // Inflated with no parent; every child is expected to be a region TextView.
        ViewGroup pop = (ViewGroup) LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.pop_region, null);
        TextView label = new TextView(RuntimeEnvironment.getApplication());
        for (int i = 0; i < pop.getChildCount(); i++) {
            RegionChangeUtil.changeRegion(pop.getChildAt(i), label);
            assertEquals(((TextView) pop.getChildAt(i)).getText().toString(), label.getText().toString());
            // AreaCodeUtil reads the saved code back, so its name must match the label text for
            // every entry.
            assertEquals(label.getText().toString(), AreaCodeUtil.getCurrentAreaName());
        }
        // A code that is not in the table has an empty name.
        assertEquals("", AreaCodeUtil.getAreaName("441399"));
    }

    private static List<String> shown(MainActivity activity) {
        // Only content_frame is searched, so the bottom tab bar's own labels are never counted.
        return TestSupport.visibleTexts(activity.findViewById(R.id.content_frame));
    }

    private static void tap(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickRegion(View screen, int id) {
        // The pop-up belongs to the screen whose label was tapped, but the test finds it through
        // the application's latest popup window.
        screen.findViewById(R.id.tv_select_region).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(id).performClick();
        // The pop-up closes on every pick.
        assertFalse(pop.isShowing());
    }

    /**
     * The region label that each screen shows and that opens its pop-up.
     */
    private static String label(View screen) {
        return ((TextView) screen.findViewById(R.id.tv_select_region)).getText().toString();
    }
}
