/*
 * Runs downloads on a shared OkHttp client and writes each response body into a publicsource
 * folder on external storage, tracking each in-flight call under the key url+docId. startDownload
 * refuses a key already tracked and enqueues the call; on response it streams the body to a file
 * resolved inside that folder. On success or any failure the key is removed before the listener is
 * called, so isIdle() seen inside a callback already excludes the finished call. cancelAll cancels
 * and forgets every tracked call, and getInstance shares one instance.
 */
package com.evnono.publicresourcetrading.download;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;

import com.evnono.publicresourcetrading.base.application.MyApplication;
import com.evnono.publicresourcetrading.util.LogUtil;
import com.evnono.publicresourcetrading.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadApkManager {
    private final OkHttpClient httpClient;
    private static DownloadApkManager instance;
    private Call currentCall;
    private Map<String,Call> activeCalls;
    private Context context;
    private Handler handler;

    public interface OnDownloadListener{
        void onFailure();
        void onComplete(boolean isAllIdle);
    }

    private DownloadApkManager() {
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        // Changed from the main thread and from OkHttp's worker threads.
        activeCalls = new ConcurrentHashMap<String,Call>();
        context= MyApplication.getContext();
        handler =new Handler();
    }

    /**
     * Lazily creates the single instance; that first call also creates the Handler on the calling
     * thread, so it needs a thread with a Looper, such as the main thread.
     */
    public static DownloadApkManager getInstance() {
        if (instance == null) {
            instance = new DownloadApkManager();
        }
        return instance;
    }

    private void updateProgress(int progress,int docId) {

    }
    private void removeFailedCall(String url,int docId){
        activeCalls.remove(url+docId);
    }

    private void removeCompletedCall(String url,int docId){
        activeCalls.remove(url+docId);
    }

    /**
     * 判断下载队列是否为空
     */
    public boolean isIdle(){
        // onComplete gets this after the finished entry was removed, so true means the finished
        // download was the last one tracked. A failed entry is likewise removed before onFailure.
        return (activeCalls.size()==0);
    }

    /**
     * Both paths are made canonical so ".." and symbolic links are resolved before comparing. With
     * base /sdcard/publicsource, "a.apk" passes, while "../a.apk" and an empty name (which
     * resolves to the base itself, lacking the trailing separator) throw IOException.
     */
    private static File resolveFile(String dir, String name) throws IOException {
        File base = new File(dir).getCanonicalFile();
        File file = new File(base, name).getCanonicalFile();
        if (!file.getPath().startsWith(base.getPath() + File.separator)) {
            throw new IOException("Invalid file name: " + name);
        }
        return file;
    }

    /**
     * mkdirs returns false both when creation fails and when the folder already exists;
     * createNewFile leaves an existing folder untouched, and the path is returned either way.
     */
    private String getDownloadDir() throws IOException {
        String dirPath=Environment.getExternalStorageDirectory().getAbsolutePath();
        File file=new File(dirPath,"publicsource");
        if (!file.mkdirs()){
            file.createNewFile();
        }
        return file.getAbsolutePath();
    }

    public void startDownload(final String url,final int docId,final String fileName,final OnDownloadListener listener) {

        final Request request = new Request.Builder()
                .url(url)
                .build();

        // A duplicate key only shows a toast; the listener is never called for it.
        if (activeCalls.containsKey(url+docId)){
            ToastUtil.showToast("文件正在下载！");
        }else {
            LogUtil.logDebug("DownloadApkManager", "in start");
            ToastUtil.showToast("下载开始...");
            currentCall=httpClient.newCall(request);
            // Registered before enqueue, so a second start with the same key is refused from this
            // point on.
            activeCalls.put(url+docId, currentCall);
            currentCall.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                       // Also reached when cancelAll cancels the call; the key is then already
                       // gone and the remove does nothing.
                       removeFailedCall(url,docId);
                       listener.onFailure();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    InputStream in = null;
                    byte[] buf = new byte[2048];
                    int len = 0;
                    FileOutputStream out=null;
                    try {
                        // Resolving the folder first means a storage error is reported as a
                        // failure before the body is read.
                        final String destFileDir=getDownloadDir();
                        in = response.body().byteStream();
                        // An error page is not the file.
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        final long total = response.body().contentLength();
                        // The name comes from the caller; a name that escapes the folder, or a
                        // null name, throws here and reaches the catch below.
                        File file = resolveFile(destFileDir, fileName);
                        out = new FileOutputStream(file);
                        long sum = 0;
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                            sum+=len;
                            // Example: 512 of 2048 bytes gives 25; multiplying by 1.0f makes the
                            // division fractional before scaling.
                            int progress= (int) (sum * 1.0f / total * 100);
                            LogUtil.logDebug("DownloadApkManager","progress"+progress);
                            updateProgress(progress,docId);
                        }
                        out.flush();
                        LogUtil.logDebug("DownloadApkManager", "success ");
                        // Removed before isIdle() is read, so isAllIdle is true when this was the
                        // last tracked download.
                        removeCompletedCall(url,docId);
                        listener.onComplete(isIdle());
                    }catch (Exception e){
                        LogUtil.logDebug("DownloadApkManager", "Exception"+e.toString());
                        removeFailedCall(url,docId);
                        listener.onFailure();
                    }finally {
                        // Closing the body stream ends the response; close errors are ignored
                        // because the listener has already been told the outcome.
                        if (in!=null)
                            try {
                                in.close();
                            } catch (IOException e) {

                            }
                        if (out!=null){
                            try {
                                out.close();
                            } catch (IOException e) {

                            }
                        }

                    }
                }
            });
        }
    }


    /**
     * Cancelling an enqueued OkHttp call makes its callback fail or its read throw, so each
     * cancelled download still reaches onFailure; clear() then empties the map so isIdle() returns
     * true at once.
     */
    public void cancelAll() {
        for(Map.Entry<String, Call> entry : activeCalls.entrySet()) {
            entry.getValue().cancel();
        }
        activeCalls.clear();
    }
}
