/*
 * Tests the announcement detail screen opened with NewsDetialActivity.createIntent. Each case
 * builds the activity with a code, a type, an id and a flag for lookup by id. The first case
 * checks the URL loaded into the WebView and that tapping the attachment button starts
 * DownloadListDialog with the list. The second case reads the private attachments field to know
 * its lookup has answered before it checks that the button is hidden. The last two cases open the
 * screen with the flag false, so visibility follows only the attachment code.
 */
package com.evnono.publicresourcetrading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.evnono.publicresourcetrading.model.Attachment;
import com.evnono.publicresourcetrading.ui.activity.NewsDetialActivity;
import com.evnono.publicresourcetrading.ui.widget.DownloadListDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(AppTestRunner.class)
public class NewsDetailTest {
    /**
     * Goes through the activity's own createIntent and runs the full setup, so the detail and
     * attachment requests start before the caller checks anything.
     */
    private static NewsDetialActivity open(String code, String type, String id, boolean useId) {
        Context context = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(NewsDetialActivity.class,
                NewsDetialActivity.createIntent(context, code, type, id, useId)).setup().get();
    }

    @Test
    public void loadsDetailPageAndShowsAttachmentButton() throws Exception {
        // A trading list opens an announcement with lookup by id: the page loads and the button
        // shows once the announcement's attachments have come back.
        NewsDetialActivity byId = open("AC-GP101", "fwpt", "101", true);
        // The expected URL is the trading.baseUrl system property plus the mobile detail path,
        // with the type and id from the intent as query parameters.
        assertEquals(System.getProperty("trading.baseUrl")
                        + "PublicServer/public/mobileDetailView/mobileDetailView.html?type=fwpt&id=101",
                shadowOf((WebView) byId.findViewById(R.id.webview)).getLastLoadedUrl());
        View button = byId.findViewById(R.id.tv_attachment_download);
        // The button turns visible only after the attachment answer is handled on the main looper,
        // which waitUntil keeps running.
        TestSupport.waitUntil(() -> button.getVisibility() == View.VISIBLE);
        button.performClick();
        // The dialog is an activity, so the click shows up as the next started intent, and the
        // attachments travel as a serializable extra.
        Intent dialog = shadowOf(byId).getNextStartedActivity();
        assertEquals(DownloadListDialog.class.getName(), dialog.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<Attachment> list = (List<Attachment>) dialog.getSerializableExtra("key_attachment_list");
        assertEquals("采购需求公示.pdf", list.get(0).attachmentFileName);
        assertEquals("f-gp102", list.get(1).attachmentId);

        // An announcement without attachments: once its lookup is back, the button stays hidden.
        NewsDetialActivity none = open(null, "fwpt", "102", true);
        // A hidden button cannot tell "no answer yet" from "no attachments", so the test waits for
        // the private field to be set by the answer.
        Field attachments = NewsDetialActivity.class.getDeclaredField("attachments");
        attachments.setAccessible(true);
        TestSupport.waitUntil(() -> attachments.get(none) != null);
        assertEquals(View.GONE, none.findViewById(R.id.tv_attachment_download).getVisibility());

        // A news list passes the attachment code: the button follows the code alone.
        NewsDetialActivity byCode = open("AC-GZ701", "gzyw", "701", false);
        // No wait is needed here: with lookup by id off, the code alone decides visibility when
        // the screen is created.
        assertEquals(View.VISIBLE, byCode.findViewById(R.id.tv_attachment_download).getVisibility());
        // With no code and no lookup by id, the button is never shown.
        assertNotEquals(View.VISIBLE, open(null, "dygg", "102", false)
                .findViewById(R.id.tv_attachment_download).getVisibility());
    }
}
