/*
 * Tests small rules of the app's helpers one at a time: how BiddingPlanAdapter formats a row's
 * time ranges, where JsonUtil stops when it parses attachments, which viewer type OpenFileUtil
 * picks from a file ending, and that DownloadService will not write a file name that leads out of
 * its folder. Each test calls the helper directly and uses the Robolectric application as context.
 */
package com.evnono.publicresourcetrading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evnono.publicresourcetrading.download.DownloadService;
import com.evnono.publicresourcetrading.model.OpenTender;
import com.evnono.publicresourcetrading.ui.adapter.BiddingPlanAdapter;
import com.evnono.publicresourcetrading.util.Constants;
import com.evnono.publicresourcetrading.util.JsonUtil;
import com.evnono.publicresourcetrading.util.OpenFileUtil;
import com.othershe.baseadapter.ViewHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;

@RunWith(AppTestRunner.class)
public class FileRulesTest {
    /**
     * Context for the adapter, the file opener and the service intent; OpenFileUtil starts its
     * activities on it, so the shadow application records them.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void forgetFileProviderRoots() throws Exception {
        TestSupport.forgetFileProviderRoots();
    }

    @Test
    public void timeRangeOfARowAndMalformedTimeGivesEmpty() {
        OpenTender tender = new OpenTender();
        tender.bidStartTime = "2025-06-05 09:30:00";
        tender.bidEndTime = "2025-06-05 11:00:00";
        tender.evalStartTime = "2025-06-05 14:00:00";
        // The evaluation end time has only a date, which makes the evaluation range malformed.
        tender.evalEndTime = "2025-06-05";
        BiddingPlanAdapter adapter = new BiddingPlanAdapter(app, false);
        adapter.setData(Collections.singletonList(tender));
        // The row is created with a FrameLayout as parent and the view type of position 0, then
        // bound like a real RecyclerView row.
        ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(app), adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);
        // The date is shown once, followed by the start and end as hour:minute, for example
        // "2025-06-05 09:30-11:00".
        assertEquals("2025-06-05 09:30-11:00", ((TextView) row.getView(R.id.tv_time)).getText().toString());
        // Because the end time cannot be used, the evaluation field is left empty instead of
        // showing half a range.
        assertEquals("", ((TextView) row.getView(R.id.tv_bid_evaluation_time)).getText().toString());
    }

    @Test
    public void attachmentParsingStopsAtAMissingKey() {
        // item has no closing brace, so each list entry below decides for itself whether it has an
        // attachmentType.
        String item = "{\"attachmentFileName\":\"a.pdf\",\"attachmentId\":\"f1\",\"attachmentCode\":\"C\",\"id\":\"1\"";
        // The entries are: first with attachmentType, second without it, third with it.
        String json = "{\"data\":{\"attachmentList\":[" + item + ",\"attachmentType\":\"pdf\"}," + item + "},"
                + item + ",\"attachmentType\":\"pdf\"}]}}";
        // Only the first entry is returned: parsing stops at the second one's missing key and the
        // third is never reached.
        assertEquals(1, JsonUtil.parseAttachmentList(json).size());
        // A rows value that is an empty object gives an empty map.
        assertTrue(JsonUtil.parseDataMap("{\"rows\":{}}").isEmpty());
    }

    @Test
    public void viewerIsChosenByFileEnding() {
        String[][] cases = {{"a.docx", "application/msword"}, {"b.xls", "application/vnd.ms-excel"}, {"c.jpeg", "image/*"}};
        for (String[] c : cases) {
            // Each file opens with a viewer intent whose last path segment is the file name and
            // whose type follows the ending.
            OpenFileUtil.openFile(app, c[0]);
            Intent open = shadowOf(app).getNextStartedActivity();
            assertEquals(c[0], open.getData().getLastPathSegment());
            assertEquals(c[1], open.getType());
        }
        OpenFileUtil.openFile(app, "d.zip");
        // An ending with no known type starts nothing and shows the no-installed-app toast
        // instead.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.no_installation_app), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadRefusesANameOutsideItsFolder() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.buildService(DownloadService.class, DownloadService.createIntent(app,
                Constants.attachmentDownloadUrl + "f-dd601", 7, "../x.docx")).create().startCommand(0, 1);
        TestSupport.waitUntil(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        // The service reports a failure and no x.docx appears one level up.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "x.docx").exists());
    }
}
