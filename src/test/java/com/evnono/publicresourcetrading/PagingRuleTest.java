/*
 * Checks one paging rule in both list bases, a fragment-based screen (MineSoilTradeActivity) and
 * an activity-based one (CentralNoticeActivity). The test stores a region code under "areaCode" in
 * the "data" preferences before either screen is built, so both lists load empty. The page number
 * is passed as an IntSupplier so that assertEmpty reads it only after the empty view has appeared.
 */
package com.evnono.publicresourcetrading;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evnono.publicresourcetrading.base.fragment.BaseRecycleFragment;
import com.evnono.publicresourcetrading.ui.activity.CentralNoticeActivity;
import com.evnono.publicresourcetrading.ui.activity.MineSoilTradeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.IntSupplier;

/**
 * The list screens' paging rule, in both list bases (fragment and activity): an answer without
 * rows shows the empty view, adds no rows and no footer, and leaves the page where it was.
 */
@RunWith(AppTestRunner.class)
public class PagingRuleTest {

    /**
     * Waits for the empty-view text, then checks that the adapter holds zero items, with no footer
     * either, and that the page is still 1.
     */
    private static void assertEmpty(View root, IntSupplier page) throws Exception {
        TestSupport.waitUntil(() -> TestSupport.visibleTexts(root).contains("暂无数据"));
        assertEquals(0, ((RecyclerView) root.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        assertEquals(1, page.getAsInt());
    }

    @Test
    public void anAnswerWithoutRowsShowsTheEmptyView() throws Exception {
        // neither land trades nor central notices are saved for this region
        RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE).edit()
                .putString("areaCode", "441301").commit();
        // visible() attaches the window, so isShown is true and the empty-view text can be found
        // by visibleTexts.
        Activity land = Robolectric.buildActivity(MineSoilTradeActivity.class).setup().visible().get();
        // The land trade list is a fragment in fragment_layout, and its page counter is read from
        // that fragment.
        BaseRecycleFragment<?> list = (BaseRecycleFragment<?>) land.getFragmentManager().findFragmentById(R.id.fragment_layout);
        assertEmpty(list.getView(), () -> list.page);

        CentralNoticeActivity notices = Robolectric.buildActivity(CentralNoticeActivity.class).setup().visible().get();
        // An activity list has no fragment root, so the whole decor view is searched.
        assertEmpty(notices.getWindow().getDecorView(), () -> notices.page);
    }
}
