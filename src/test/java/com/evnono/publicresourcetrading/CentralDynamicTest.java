/*
 * Walks the central news list against the local trading server: paging to the end, filtering
 * through the search view, opening a detail screen and signing up from it. Every step that needs a
 * request ends in a poll, because the responses arrive asynchronously.
 */
package com.evnono.publicresourcetrading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evnono.publicresourcetrading.ui.activity.CentralDynamicActivity;
import com.evnono.publicresourcetrading.ui.activity.CentralDynamicDetialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CentralDynamicTest {
    @Test
    public void listSearchDetailAndSignUp() throws Exception {
        CentralDynamicActivity activity = Robolectric.buildActivity(CentralDynamicActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CentralDynamicActivity.class)).setup().get();
        // recyclerView and searchView are read straight from the activity's fields.
        RecyclerView list = activity.recyclerView;
        // The first page holds all six; the next page comes back empty and ends the list.
        TestSupport.waitUntil(() -> TestSupport.rowTexts(list).contains("没有更多数据了"));
        List<String> rows = TestSupport.rowTexts(list);
        assertEquals(7, rows.size());
        assertEquals("财政部关于进一步规范政府采购行为的通知 | 2025-05-25 | 财政部", rows.get(0));
        assertEquals("关于推进工程建设项目招投标全流程电子化的通知 | 2025-05-15 | 住房城乡建设部", rows.get(5));

        activity.searchView.setQuery("工程", false);
        // Filtering makes a new request, so the test polls until the row count changes to 2.
        TestSupport.waitUntil(() -> TestSupport.rowTexts(list).size() == 2);
        assertTrue(TestSupport.rowTexts(list).get(0).startsWith("关于推进工程建设项目"));
        activity.searchView.setQuery("不存在的标题", false);
        // A query with no match empties the adapter and reports it by toast.
        TestSupport.waitUntil(() -> "没有相关数据！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getAdapter().getItemCount());

        activity.searchView.setQuery("中央", false);
        // The list height from h1200dp lets all three rows be laid out as children.
        TestSupport.waitUntil(() -> list.getChildCount() == 3);
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        // The clicked row passes its news id in the news_id extra.
        assertEquals(902, detail.getIntExtra("news_id", 0));
        // The captured intent is fed straight into a new detail activity.
        CentralDynamicDetialActivity screen = Robolectric.buildActivity(CentralDynamicDetialActivity.class, detail)
                .setup().get();
        // Retries until the detail request has filled in the title. The other fields come from the
        // same response, so they are read directly.
        TestSupport.assertEventually("中央国家机关2025年度集中采购目录公布",
                () -> ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("2025-05-21", ((TextView) screen.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("国管局", ((TextView) screen.findViewById(R.id.tv_publish_unit)).getText().toString());
        screen.findViewById(R.id.tv_sign_up).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the dialog sends the sign-up, and success is reported by toast.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
