/*
 * Drives the app's download paths end to end under Robolectric: the update prompt on the start
 * screen, the Data tab's search-then-download-then-open flow, the downloaded-files list,
 * DownApkService started on its own, and the permission results that gate each of them. A test
 * starts an activity or service, answers the runtime permission prompt through grantAsked, then
 * waits on background work with TestSupport.waitUntil. After that it checks the saved file in the
 * external-storage publicsource folder, the viewer or install intent that was started, toasts and
 * dialogs. answerUpdateYes must run only after the update AlertDialog exists, and it calls
 * grantAsked itself once the positive button has been handled.
 */
package com.evnono.publicresourcetrading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;

import com.evnono.publicresourcetrading.download.DownApkService;
import com.evnono.publicresourcetrading.download.DownloadService;
import com.evnono.publicresourcetrading.ui.activity.DownloadFileListActivity;
import com.evnono.publicresourcetrading.ui.activity.MainActivity;
import com.evnono.publicresourcetrading.ui.fragment.HomepageFragment;
import com.evnono.publicresourcetrading.util.MPermissionUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The update, the Data tab, downloaded files, the APK service, and the permission results they wait on. */
@RunWith(AppTestRunner.class)
public class DownloadTest {
    /**
     * Shadow of the application: it records every activity and service the app starts and holds
     * the granted permissions, and the tests read and consume intents from it.
     */
    private ShadowApplication app;
    /**
     * Directory the downloads are expected in; the install URI's path
     * external/publicsource/release.apk points at this same folder through the file provider.
     */
    private File folder;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, ahead of any activity or service that builds a file-provider
        // content URI.
        TestSupport.forgetFileProviderRoots();
        app = shadowOf(RuntimeEnvironment.getApplication());
        folder = new File(Environment.getExternalStorageDirectory(), "publicsource");
    }

    @Test
    public void newerVersionIsDownloadedAndOpenedForInstall() throws Exception {
        // The update prompt appears on its own after MainActivity starts, so no tab needs to be
        // tapped.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        answerUpdateYes(activity);
        // The install intent appears only once the background download has finished, so the test
        // polls for it instead of reading it at once.
        TestSupport.waitUntil(() -> app.peekNextStartedActivity() != null);
        Intent install = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is handed over as a content URI from the app's file provider, not as a file
        // path.
        assertEquals("content://com.evnono.publicresourcetrading.fileprovider/external/publicsource/release.apk",
                install.getData().toString());
        // 20480 bytes is the size the test server sends for this update, so a shorter file means
        // the copy stopped early.
        assertEquals(20480, new File(folder, "release.apk").length());
        // The newest dialog at this point is the download progress dialog raised after the prompt;
        // it must end at 100 and be dismissed.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(100, progress.getProgress());
        assertFalse(progress.isShowing());
    }

    @Test
    public void failedUpdateDownloadToasts() throws Exception {
        // The external-storage root is created first so that createNewFile below can make the
        // blocking file.
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile()); // a plain file where the download folder should be
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        answerUpdateYes(activity);
        TestSupport.waitUntil(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        // On failure the progress dialog is closed and no install intent is started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, app.peekNextStartedActivity());
    }

    /** An update the server no longer has: its error page is neither saved nor opened. */
    @Test
    public void missingUpdateFileToasts() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        app.grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The fragment is found by the tag MainActivity adds it under; calling downloadApk
        // directly skips the update prompt, so permissions are granted beforehand instead of
        // through grantAsked.
        HomepageFragment home = (HomepageFragment) activity.getFragmentManager().findFragmentByTag("HomepageFragment");
        // The second argument is an attachment id the test server does not know.
        home.downloadApk("missing.apk", "no-such-file");
        TestSupport.waitUntil(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(folder, "missing.apk").exists());
        assertEquals(null, app.peekNextStartedActivity());
    }

    @Test
    public void dataTabSearchesDownloadsThenOpens() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.menu_data).performClick();
        // Draining the main looper commits the fragment transaction, so the tag lookup on the next
        // line finds the Data fragment.
        shadowOf(Looper.getMainLooper()).idle();
        View data = activity.getFragmentManager().findFragmentByTag("DataDownloadFragment").getView();
        RecyclerView rows = (RecyclerView) data.findViewById(R.id.recyclerview);
        // The list loads in the background; the test waits for all seven items before searching so
        // that the filter runs on the full list.
        TestSupport.waitUntil(() -> rows.getAdapter().getItemCount() == 7);
        ((SearchView) data.findViewById(R.id.sv_search)).setQuery("申请表", false);
        TestSupport.waitUntil(() -> TestSupport.rowTexts(rows).equals(Arrays.asList("投标保证金退还申请表.docx | 2025-04-20 | 惠城区",
                "专家抽取申请表.docx | 2025-04-08 | 博罗县", "没有更多数据了")));
        // After filtering, the rows are the two matches and then the end-of-list row, so child 1
        // is 专家抽取申请表.docx; it is not saved yet, so the tap asks for storage permission.
        rows.getChildAt(1).performClick();
        grantAsked(activity);
        // The tap starts DownloadService instead of downloading in the activity; Robolectric does
        // not run started services, so the test builds one from that exact intent and starts it by
        // hand.
        Intent start = app.getNextStartedService();
        assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
        // The start toast is shown during startCommand itself, before the download completes.
        assertEquals("下载开始...", ShadowToast.getTextOfLatestToast());
        TestSupport.waitUntil(() -> app.peekNextStartedActivity() != null);
        // A .docx opens as application/msword, and the folder holds only that one file, so nothing
        // else was saved.
        assertEquals("application/msword", app.getNextStartedActivity().getType());
        assertEquals(Arrays.asList("专家抽取申请表.docx"), Arrays.asList(folder.list()));
        // Now that it is there, a tap opens it without downloading again.
        rows.getChildAt(1).performClick();
        // The file now exists, so the same tap goes straight to the viewer.
        assertEquals("专家抽取申请表.docx", app.getNextStartedActivity().getData().getLastPathSegment());
        assertEquals(null, app.getNextStartedService());
        ((SearchView) data.findViewById(R.id.sv_search)).setQuery("没有这个文件", false);
        // A query that matches nothing raises the no-data toast instead of showing an empty list.
        TestSupport.waitUntil(() -> "没有相关数据！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void downloadedFilesListedAndOpened() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.menu_mine).performClick();
        // Idling lets the Mine fragment replace the home one before its entry is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        // The downloaded-files entry asks for storage permission before it starts the list
        // activity.
        activity.findViewById(R.id.ll_file).performClick();
        grantAsked(activity);
        Intent list = app.getNextStartedActivity();
        // The list activity is opened by component name; the test then builds it itself from this
        // intent.
        assertEquals(DownloadFileListActivity.class.getName(), list.getComponent().getClassName());
        // No folder yet: the no-data text.
        Activity none = Robolectric.buildActivity(DownloadFileListActivity.class, list).setup().get();
        // With no folder, the screen shows only its title and the no-data text.
        assertEquals(Arrays.asList("已下载文件", "暂无数据"), TestSupport.visibleTexts(none.getWindow().getDecorView()));
        folder.mkdirs();
        assertTrue(new File(folder, "a.pdf").createNewFile() && new File(folder, "b.png").createNewFile());
        // A fresh activity from the same intent reads the folder again and now finds the two
        // files.
        Activity files = Robolectric.buildActivity(DownloadFileListActivity.class, list).setup().get();
        RecyclerView rows = (RecyclerView) files.findViewById(R.id.recyclerview);
        // Three rows: the two files and the end-of-list row. The order of the files is not fixed,
        // so the rows are found by name below.
        TestSupport.waitUntil(() -> rows.getChildCount() == 3);
        List<String> names = TestSupport.rowTexts(rows);
        assertTrue(names.containsAll(Arrays.asList("a.pdf", "b.png", "没有更多数据了")));
        rows.getChildAt(names.indexOf("b.png")).performClick();
        // PNG files open with the wildcard image type.
        assertEquals("image/*", app.getNextStartedActivity().getType());
        rows.getChildAt(names.indexOf("a.pdf")).performClick();
        assertEquals("application/pdf", app.getNextStartedActivity().getType());
    }

    /**
     * Builds a DownApkService start intent with a fixed doc_id of 2; the tests vary only the URL
     * and the file name.
     */
    private static Intent apkIntent(String url, String name) {
        return new Intent(RuntimeEnvironment.getApplication(), DownApkService.class)
                .putExtra("file_url", url).putExtra("doc_id", 2).putExtra("file_name", name);
    }

    @Test
    public void apkServiceDownloadsWithItsDialog() throws Exception {
        // The test server's base URL comes from the trading.baseUrl system property, and the
        // appended attachment id picks the file it serves.
        String files = System.getProperty("trading.baseUrl") + "doFile/download/?attachmentId=";
        Intent intent = apkIntent(files + "app-release-2", "release.apk");
        // Without storage permission the service only shows the warning toast and never shows a
        // progress dialog.
        Robolectric.buildService(DownApkService.class, intent).create().startCommand(0, 1);
        assertEquals("Android 6.0 以上需要授予SD卡读写权限才能下载文件!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());
        app.grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The same intent is started again after the grant, this time on a new service instance.
        DownApkService service = Robolectric.buildService(DownApkService.class, intent).create().startCommand(0, 1).get();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("提示", shadowOf(dialog).getTitle().toString());
        assertEquals("这是一个水平进度条", shadowOf(dialog).getMessage().toString());
        // The service stops itself once the download has ended, and only then are the file and the
        // install intent checked.
        TestSupport.waitUntil(() -> shadowOf(service).isStoppedBySelf());
        assertEquals(20480, new File(folder, "release.apk").length());
        Intent install = app.getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.evnono.publicresourcetrading.fileprovider/external/publicsource/release.apk",
                install.getData().toString());
        assertFalse(dialog.isShowing());
        // A failed download closes its dialog and can be tried again.
        Intent failing = apkIntent("http://127.0.0.1:" + TestSupport.closedPort() + "/release.apk", "release.apk");
        // Two rounds show that after a failed download a new start again toasts, shows a dialog
        // and closes it.
        for (int attempt = 0; attempt < 2; attempt++) {
            DownApkService failed = Robolectric.buildService(DownApkService.class, failing).create().startCommand(0, 1).get();
            assertEquals("下载开始...", ShadowToast.getTextOfLatestToast());
            Dialog shown = ShadowDialog.getLatestDialog();
            TestSupport.waitUntil(() -> shadowOf(failed).isStoppedBySelf());
            assertFalse(shown.isShowing());
        }
        // A file the server does not have fails too: nothing is saved or opened.
        DownApkService missing = Robolectric.buildService(DownApkService.class,
                apkIntent(files + "no-such-file", "missing.apk")).create().startCommand(0, 1).get();
        TestSupport.waitUntil(() -> shadowOf(missing).isStoppedBySelf());
        assertFalse(new File(folder, "missing.apk").exists());
        assertEquals(null, app.peekNextStartedActivity());
    }

    /** Two APK downloads at once: the one that fails leaves the other running, which opens its own file. */
    @Test
    public void concurrentApkDownloadsKeepTheirOwnFiles() throws Exception {
        // Permission is granted up front because the service checks it as soon as it is started.
        app.grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // A local socket on a free port accepts the first download but sends no reply until later,
        // which keeps download a running; the 15-second timeout puts a limit on accept.
        try (ServerSocket slow = new ServerSocket(0)) {
            slow.setSoTimeout(15000);
            ServiceController<DownApkService> service = Robolectric.buildService(DownApkService.class,
                    apkIntent("http://127.0.0.1:" + slow.getLocalPort() + "/a.apk", "a.apk")).create().startCommand(0, 1);
            // The second start reaches the same service instance with start id 2 and a URL that
            // fails.
            service.withIntent(apkIntent("http://127.0.0.1:" + TestSupport.closedPort() + "/b.apk", "b.apk")).startCommand(0, 2);
            Dialog second = ShadowDialog.getLatestDialog();
            // The dialog for b must close after its failure while a is still waiting, and the
            // service must not have stopped itself.
            TestSupport.waitUntil(() -> !second.isShowing());
            assertFalse(shadowOf(service.get()).isStoppedBySelf());
            try (Socket first = slow.accept()) {
                BufferedReader request = new BufferedReader(new InputStreamReader(first.getInputStream(), StandardCharsets.US_ASCII));
                // Reads the request header lines until the blank line that ends them, so the reply
                // only goes out after the full request.
                while (!request.readLine().isEmpty()) {
                }
                // A minimal 200 reply whose Content-Length of 2 matches the two body bytes PK, so
                // download a completes.
                first.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 2\r\n\r\nPK".getBytes(StandardCharsets.US_ASCII));
            }
            TestSupport.waitUntil(() -> shadowOf(service.get()).isStoppedBySelf());
            // The service stops only after a finishes, and it opens a.apk, not the b.apk that
            // failed.
            assertEquals("a.apk", app.getNextStartedActivity().getData().getLastPathSegment());
        }
    }

    /**
     * The map request (five permissions) reaches its own handler, and a map result with no request waiting is dropped;
     * storage results of the wrong count or with a denial deny.
     */
    @Test
    public void permissionResultsReachTheirCallbacks() throws Exception {
        DownloadFileListActivity activity = Robolectric.setupActivity(DownloadFileListActivity.class);
        final List<String> got = new ArrayList<>();
        // Each callback adds a word to got, so the final list shows which handler ran for each
        // result and in what order.
        MPermissionUtils.MPermissionsCallBack callBack = new MPermissionUtils.MPermissionsCallBack() {
            public void onGranted() {
                got.add("granted");
            }

            public void onDenied() {
                got.add("denied");
            }
        };
        activity.requestMapPermissionsCallback(callBack);
        // Granting the map request gives the first "granted".
        grantAsked(activity);
        // This result arrives after the map callback has already run, and it must add nothing to
        // the list.
        activity.onRequestPermissionsResult(99, new String[0], new int[0]);
        MPermissionUtils.handleStoragePermissionResult(
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED}, callBack);
        // An empty result array also gives "denied", not "granted".
        MPermissionUtils.handleStoragePermissionResult(new int[0], callBack);
        assertEquals(Arrays.asList("granted", "denied", "denied"), got);
    }

    private void answerUpdateYes(MainActivity activity) throws Exception {
        // The version check runs in the background, so the test waits until the update AlertDialog
        // has been shown.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.visibleTexts(ask.getWindow().getDecorView()).contains("检测到有新的版本，是否更新？"));
        // Tapping yes and then draining the looper lets the click handler request storage
        // permission, which grantAsked then answers.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        grantAsked(activity);
    }

    /** Answers the permission prompt the activity raised, as the system does when the user allows all. */
    private void grantAsked(Activity activity) {
        // Robolectric records requestPermissions as a startActivityForResult whose intent lists
        // the requested permission names.
        Intent ask = shadowOf(activity).getNextStartedActivityForResult().intent;
        String[] names = ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        // The permissions are granted on the application as well, so any later checkSelfPermission
        // call succeeds.
        app.grantPermissions(names);
        // The permission request intent is cleared, so the next getNextStartedActivity returns
        // only what the app starts after the grant.
        app.clearNextStartedActivities();
        // The results array is all zeros, which is PERMISSION_GRANTED for every requested name.
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[names.length]));
    }
}
