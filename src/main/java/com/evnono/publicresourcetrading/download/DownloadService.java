/*
 * Runs document downloads as a started service: createIntent packs the url, doc id and file name
 * as extras. Each start checks storage permission, then uses an AsyncTask to post a progress
 * notification keyed by the doc id before handing the download to the shared DownloadManager. The
 * listener updates the notification from the worker thread as progress rises, and posts failure
 * and completion back to the main-thread Handler. There the notification is cancelled, the file
 * opened on success, and the service stopped once the manager tracks no more calls; onDestroy
 * cancels any call still running.
 */
package com.evnono.publicresourcetrading.download;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.app.NotificationCompat;

import com.evnono.publicresourcetrading.R;
import com.evnono.publicresourcetrading.util.LogUtil;
import com.evnono.publicresourcetrading.util.MPermissionUtils;
import com.evnono.publicresourcetrading.util.OpenFileUtil;
import com.evnono.publicresourcetrading.util.ToastUtil;

/**
 * 文件下载服务
 */
public class DownloadService extends Service {
    private DownloadManager downloadManager;

    private String fileUrl;
    private int docId;
    private String fileName;
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManagerCompat notificationManager;
    private Notification notification;
    /**
     * Shared by every download of this service; onProgress compares against it to skip notifying
     * when the percentage has not risen.
     */
    private int lastProgress=0;
    private Context context;

    private Handler handler;

    /**
     * These extra keys are the ones read by both this service and DownApkService; a missing doc_id
     * reads back as 0.
     */
    public static Intent createIntent(Context context,String fileUrl,int docId,String fileName){
        Intent intent=new Intent(context,DownloadService.class);
        intent.putExtra("file_url",fileUrl);
        intent.putExtra("doc_id",docId);
        intent.putExtra("file_name",fileName);
        return intent;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created on the main thread, so runnables posted from OkHttp worker threads run there.
        handler=new Handler();
        context=this;
    }

    @Override
    public void onDestroy() {
        LogUtil.logDebug("DownloadService","onDestroy");
        super.onDestroy();
        // Null when no download was ever started in this service instance.
        if (downloadManager != null) {
            downloadManager.cancelAll();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent arrives when the system restarts the service; the fields then keep their
        // defaults and the branch below stops the service.
        if (intent != null) {
            fileUrl=intent.getStringExtra("file_url");
            docId=intent.getIntExtra("doc_id",0);
            fileName=intent.getStringExtra("file_name");
        }
        LogUtil.logDebug("DownloadService","mFileUrl"+fileUrl);
        LogUtil.logDebug("DownloadService","mDocId"+docId);
        LogUtil.logDebug("DownloadService","mFileName"+fileName);
        if (MPermissionUtils.hasStoragePermissions(this)){
            if (intent==null){
                stopSelf();
            }else {
                // onPreExecute runs on the calling main thread before doInBackground. The
                // notification builder therefore exists before any onProgress callback can use it.
                // startDownload only enqueues the call. The task keeps this start's values, since
                // a later start replaces the fields before it runs.
                final String url = fileUrl;
                final int id = docId;
                final String name = fileName;
                new AsyncTask<Void,Integer,Void>(){
                    @Override
                    protected Void doInBackground(Void... params) {
                        startDownload(url, id, name);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                    }

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        ToastUtil.showToast("下载开始...");
                        LogUtil.logDebug("DownloadManager","initNotification");

                        // onPreExecute runs inside execute() on this thread, so the docId field
                        // still holds this start's value; that id is also the notificationId
                        // DownloadManager passes back.
                        initNotification(docId);
                    }
                }.execute();
            }
        }else {
            ToastUtil.showToast("Android 6.0 以上需要授予SD卡读写权限才能下载文件!");
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 开始下载
     */
    private void startDownload(final String fileUrl, final int docId, final String fileName){
        // Reached from the AsyncTask's background thread, so the manager may be created there.
        if (downloadManager ==null){
            downloadManager = DownloadManager.getInstance();
        }

        // The parameters are the values of the start that asked for this download.
        LogUtil.logDebug("DownloadService","start mDocId"+docId);

        downloadManager.startDownload(fileUrl, docId, fileName, new DownloadManager.OnDownloadListener() {
            // The idle check comes before the toast; when other downloads are still tracked the
            // service keeps running and only this download's notification is cancelled.
            @Override
            public void onFailure(final int notificationId) {
                LogUtil.logDebug("DownloadService","下载失败");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (DownloadManager.getInstance().isIdle())
                            stopSelf();
                        ToastUtil.showToast("下载失败");
                        //取消notification
                        notificationManager.cancel(notificationId);
                    }
                });
            }

            // Runs on the OkHttp worker thread, not through handler. Example: values 0, 3, 3, 4
            // notify only at 3 and 4, since 0 is not above the starting lastProgress of 0.
            @Override
            public void onProgress(int progress,final int notificationId) {
                //当进度大于上一次的进度，才更新progress
                if (lastProgress<progress) {
                    notificationBuilder.setProgress(100, progress, false);
                    notificationManager.notify(notificationId, notificationBuilder.build());
                }
                lastProgress=progress;
            }

            @Override
            public void onComplete(final boolean isAllIdle,final int notificationId) {
                // docId and fileName here are the startDownload parameters, which shadow the
                // fields, so they belong to this download.
                LogUtil.logDebug("DownloadService","下载完成"+docId);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.logDebug("DownloadService", "in open file");
                        // The inner post runs only after this runnable finishes, so the file is
                        // opened before the notification is cancelled.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                notificationBuilder.setProgress(100, 100, false);
                                //取消notification
                                notificationManager.cancel(notificationId);
                            }
                        });
                        OpenFileUtil.openFile(DownloadService.this,fileName);
                        // isAllIdle was computed after this download's key was removed, so the
                        // service stops only when no other download is tracked.
                        if (isAllIdle)
                            stopSelf();
                    }
                });
            }
        });
    }

    /**
     * 初始化通知栏
     */
    private void initNotification(int notificationId){
        // Each call makes a fresh builder, so the builder field belongs to the latest start;
        // progress updates from older downloads reuse it with their own notification id.
        notificationManager= NotificationManagerCompat.from(context);

        notificationBuilder=new NotificationCompat.Builder(context);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        notificationBuilder.setSmallIcon(R.mipmap.icon);
        notificationBuilder.setContentTitle("下载");
        notificationBuilder.setContentText("正在下载");
        //显示下载进度
        notificationBuilder.setProgress(100, 0, false);

        notification=notificationBuilder.build();

        // Posts the notification at 0 percent under the given id; onProgress later re-posts the
        // same id with higher values.
        notificationManager.notify(notificationId, notificationBuilder.build());
    }
}
