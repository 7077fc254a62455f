/*
 * Drives attachment downloads end to end against the local trading server. DownloadListDialog
 * fetches the list by attachment code, asks for storage permission and hands the file URL to
 * DownloadService. The service then downloads on a background thread, posts progress
 * notifications, saves the file under publicsource on external storage and opens it with a
 * matching viewer. Every wait is a poll, because that work runs off the test thread.
 */
package com.evnono.publicresourcetrading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.evnono.publicresourcetrading.download.DownloadService;
import com.evnono.publicresourcetrading.ui.widget.DownloadListDialog;
import com.evnono.publicresourcetrading.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(AppTestRunner.class)
public class AttachmentDownloadTest {
    /**
     * Both storage permissions, granted together, because the service writes the file to external
     * storage.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    @Before
    public void forgetFileProviderRoots() throws Exception {
        // Runs before every test. The open intent's path segments checked later depend on the
        // file-provider roots.
        TestSupport.forgetFileProviderRoots();
    }

    @Test
    public void listDownloadNotifyAndOpen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The news detail's button with only an attachment code: the list is fetched by code.
        DownloadListDialog dialog = Robolectric.buildActivity(DownloadListDialog.class,
                DownloadListDialog.getIntent(app, "AC-GP101", "101", null)).setup().get();
        // The list request is asynchronous, so the test polls until both rows are laid out.
        RecyclerView list = dialog.findViewById(R.id.recyclerview);
        TestSupport.waitUntil(() -> list.getChildCount() == 2);
        // Each row reads as index | file name | button text.
        assertEquals(Arrays.asList("1 | 采购需求公示.pdf | 下载", "2 | 技术参数表.xlsx | 下载"), TestSupport.rowTexts(list));

        ((ViewGroup) list.getChildAt(0)).findViewById(R.id.tv_download).performClick();
        // The click asks for storage permission with request code 88 instead of downloading at
        // once.
        assertEquals(88, shadowOf(dialog).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(STORAGE);
        // Robolectric does not answer a permission request itself. The test grants the
        // permissions, then delivers the result by hand with the same code 88.
        dialog.onRequestPermissionsResult(88, STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Granting starts DownloadService. Its file_url is the download base URL plus the file id
        // f-gp101 from the list response.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(Constants.attachmentDownloadUrl + "f-gp101", service.getStringExtra("file_url"));
        // The dialog closes itself once it has handed off the download.
        assertTrue(dialog.isFinishing());

        // A PDF viewer is installed; nothing opens spreadsheets.
        shadowOf(app).checkActivities(true);
        // With checkActivities on, starting an intent that no activity matches fails instead of
        // being recorded. This lets the spreadsheet case below surface.
        ComponentName viewer = new ComponentName("com.example.pdf", "com.example.pdf.View");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(viewer);
        IntentFilter pdf = new IntentFilter(Intent.ACTION_VIEW);
        pdf.addCategory(Intent.CATEGORY_DEFAULT);
        pdf.addDataType("application/pdf");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(viewer, pdf);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The service is built from the intent captured above. startCommand runs onStartCommand,
        // which shows the start toast at once.
        Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
        assertEquals("下载开始...", ShadowToast.getTextOfLatestToast());
        // Progress comes on the download thread.
        long end = System.currentTimeMillis() + 15000;
        // Polls the first notification until its progress extra reaches 100, and fails after 15
        // seconds.
        while (shadowOf(nm).size() == 0 || shadowOf(nm).getAllNotifications().get(0).extras
                .getInt(Notification.EXTRA_PROGRESS) < 100) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        Notification progress = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("下载", progress.extras.getString(Notification.EXTRA_TITLE));

        // Opening the file follows the finished download, so the test waits for a started
        // activity.
        TestSupport.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals("application/pdf", open.getType());
        File saved = new File(new File(Environment.getExternalStorageDirectory(), "publicsource"), "采购需求公示.pdf");
        // The content URI's path is the provider root name, the folder and the file name.
        assertEquals(Arrays.asList("external", "publicsource", saved.getName()), open.getData().getPathSegments());
        // The saved body contains the file's title, which shows that the server's bytes were
        // written.
        assertTrue(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8).contains("采购需求公示"));
        // The progress notification is cancelled after the download ends.
        TestSupport.waitUntil(() -> shadowOf(nm).size() == 0);

        // The spreadsheet downloads, but no app can open it.
        Robolectric.buildService(DownloadService.class, DownloadService.createIntent(app,
                Constants.attachmentDownloadUrl + "f-gp102", 0, "技术参数表.xlsx")).create().startCommand(0, 2);
        // No activity handles the spreadsheet type, so the service reports no_installation_app by
        // toast.
        TestSupport.waitUntil(() -> app.getString(R.string.no_installation_app).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Two starts before either task runs each download their own file; a file the server lacks fails. */
    @Test
    public void eachStartKeepsItsFileAndAMissingFileFails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted up front, since this test never goes through the dialog.
        shadowOf(app).grantPermissions(STORAGE);
        File folder = new File(Environment.getExternalStorageDirectory(), "publicsource");
        PausedExecutorService tasks = new PausedExecutorService();
        // The paused executor keeps both AsyncTasks queued until runAll(), so the second start
        // arrives before the first download has run.
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class, DownloadService.createIntent(app,
                Constants.attachmentDownloadUrl + "f-gp101", 101, "采购需求公示.pdf")).create().startCommand(0, 1);
        // A second start on the same service instance, with its own start id, notification id and
        // file.
        service.withIntent(DownloadService.createIntent(app, Constants.attachmentDownloadUrl + "f-gp102", 102, "技术参数表.xlsx"))
                .startCommand(0, 2);
        tasks.runAll();
        // Both files must be present and the service must have stopped itself after the last task.
        TestSupport.waitUntil(() -> shadowOf(service.get()).isStoppedBySelf() && folder.list().length == 2);
        assertTrue(new File(folder, "采购需求公示.pdf").exists());

        // A path the server does not serve.
        service.withIntent(DownloadService.createIntent(app, Constants.attachmentDownloadUrl + "no-such-file", 103, "缺失.pdf"))
                .startCommand(0, 3);
        tasks.runAll();
        TestSupport.waitUntil(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed download leaves no file under the requested name.
        assertFalse(new File(folder, "缺失.pdf").exists());
    }
}
