/*
 * Shows a horizontal progress dialog and downloads one file per start request through the shared
 * DownloadApkManager, then opens the saved APK and stops once no tracked download remains.
 * onStartCommand reads the extras, checks storage permission, shows the dialog and then calls
 * startDownload. The manager's callbacks arrive off the main thread and are posted to the Handler
 * made in onCreate. The manager's map of active calls is the shared state that decides when
 * stopSelf runs, and onDestroy cancels every call still in it.
 */
package com.evnono.publicresourcetrading.download;

import android.app.ProgressDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.WindowManager;

import com.evnono.publicresourcetrading.R;
import com.evnono.publicresourcetrading.util.LogUtil;
import com.evnono.publicresourcetrading.util.MPermissionUtils;
import com.evnono.publicresourcetrading.util.OpenFileUtil;
import com.evnono.publicresourcetrading.util.ToastUtil;

/**
 * Downloads one file through DownloadApkManager while showing a horizontal progress dialog, then
 * opens the APK. It reads the same extras as DownloadService.createIntent: file_url, doc_id and
 * file_name.
 */
public class DownApkService extends Service{
    private String fileUrl;
    private int docId;
    private String fileName;
    /**
     * Fetched lazily in startDownload, so it is null in onDestroy when no download was ever
     * started.
     */
    private DownloadApkManager apkManager;
    private Handler handler;
    /**
     * Replaced on each start; each download's callbacks hold their own copy, so an earlier dialog
     * is still dismissed by its own download.
     */
    private ProgressDialog progressDialog;

    @Override
    public void onCreate() {
        super.onCreate();
        // The Handler is created on the main thread. Manager callbacks arrive on OkHttp worker
        // threads, so stopSelf and openApkFile are posted back through it.
        handler=new Handler();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (apkManager != null) {
            apkManager.cancelAll();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent arrives when the system restarts the service; the fields then keep their
        // defaults and the branch below stops the service. A missing doc_id reads as 0.
        if (intent != null) {
            fileUrl=intent.getStringExtra("file_url");
            docId=intent.getIntExtra("doc_id",0);
            fileName=intent.getStringExtra("file_name");
        }
        LogUtil.logDebug("DownApkService","mFileUrl"+fileUrl);
        LogUtil.logDebug("DownApkService","mDocId"+docId);
        LogUtil.logDebug("DownApkService","mFileName"+fileName);
        // Without storage permission a toast is shown and the service stops.
        if (MPermissionUtils.hasStoragePermissions(this)){
            if (intent==null){
                stopSelf();
            }else {
                showProgressDialog();
                startDownload();
            }
        }else {
            ToastUtil.showToast("Android 6.0 以上需要授予SD卡读写权限才能下载文件!");
            stopSelf();
        }
        // The default return lets the system restart the service after it is killed, which
        // delivers the null intent handled above.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 开始下载
     */
    private void startDownload(){
        if (apkManager ==null){
            apkManager = DownloadApkManager.getInstance();
        }
        // A later start replaces the fields while this download runs, so its callbacks keep
        // their own file name and dialog.
        final String name = fileName;
        final ProgressDialog dialog = progressDialog;
        // A second start with the same url and docId only shows a toast in the manager and never
        // calls this listener.
        apkManager.startDownload(fileUrl, docId, fileName, new DownloadApkManager.OnDownloadListener() {
            @Override
            public void onFailure() {
                LogUtil.logDebug("DownApkService","下载失败");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                            dialog.dismiss();
                            // Stopping would cancel the downloads still running.
                            if (apkManager.isIdle())
                                stopSelf();
                    }
                });
            }

            // Runs on the main thread through handler: the APK is opened before the dialog closes,
            // and the service stops only when isAllIdle says no other download is tracked.
            @Override
            public void onComplete(final boolean isAllIdle) {
                LogUtil.logDebug("DownApkService","下载完成");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        OpenFileUtil.openApkFile(DownApkService.this,name);
                        dialog.dismiss();
                        if (isAllIdle)
                            stopSelf();
                    }
                });
            }
        });
    }

    /**
     * 显示下载对话框
     */
    private void showProgressDialog(){
        // Must run on the main thread before startDownload, because startDownload captures the
        // dialog this method stores.
        LogUtil.logDebug("DownApkService","in progressDialog");
        // 实例化
        progressDialog = new ProgressDialog(this);
        // 进度条样式
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // 是否可以取消对话框
        progressDialog.setCancelable(true);
        // 手指点击对话框外部是否取消对话框
        progressDialog.setCanceledOnTouchOutside(false);
        // 设置对话框图标
        progressDialog.setIcon(R.mipmap.ic_launcher);
        // 设置对话框的标题
        progressDialog.setTitle("提示");
        // 设置对话框进度条的最大值（属于水平进度条的特有方法）
        progressDialog.setMax(100);
        // 设置按钮
        progressDialog.setButton(
                ProgressDialog.BUTTON_POSITIVE, "确定",
                new DialogInterface.OnClickListener() {

                    // Neither button listener does any work; as with any AlertDialog button,
                    // pressing one still closes the dialog, while the download keeps running.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                    }
                });
        progressDialog.setButton(
                ProgressDialog.BUTTON_NEGATIVE, "取消",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        // 以系统提示窗口类型显示对话框
        progressDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        // 设置对话框提示信息
        progressDialog.setMessage("这是一个水平进度条");
        // A dialog created from a Service has no activity window, so it relies on the system alert
        // window type set above, which Android allows only when the app holds the overlay
        // permission.
        progressDialog.show();
    }
}
