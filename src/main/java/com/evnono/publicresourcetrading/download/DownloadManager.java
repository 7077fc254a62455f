/*
 * Downloads documents over a shared OkHttp client into a publicsource folder on external storage,
 * tracking each call under url+docId and reporting progress, failure and completion by docId.
 * startDownload enqueues a call, and onResponse streams the body to a file whose path resolveFile
 * keeps inside the folder, calling onProgress after each chunk. Every outcome removes the key
 * before the listener is called, and a failure also deletes the file through
 * removeCallAndDeleteFile. The map of active calls is the shared state behind isIdle and
 * cancelAll.
 */
package com.evnono.publicresourcetrading.download;

import android.content.Context;
import android.os.Environment;

import com.evnono.publicresourcetrading.base.application.MyApplication;
import com.evnono.publicresourcetrading.util.LogUtil;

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

public class DownloadManager {
    private final OkHttpClient httpClient;
    private static DownloadManager instance;
    private Call currentCall;
    private Map<String,Call> activeCalls;
    private Context context;

    public interface OnDownloadListener{
        void onFailure(int docId);
        void onProgress(int progress, int docId);
        void onComplete(boolean isAllIdle,int docId);
    }

    private DownloadManager() {
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        // Changed from the main thread and from OkHttp's worker threads.
        activeCalls = new ConcurrentHashMap<String,Call>();
        context= MyApplication.getContext();
    }

    /**
     * Lazily creates the single instance; unlike DownloadApkManager it makes no Handler, so the
     * first call may come from a background thread.
     */
    public static DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    private void updateProgress(int progress,int docId) {

    }

    private void removeCall(String url,int docId){
        activeCalls.remove(url+docId);
    }
    /**
     * 下载失败之后，移除下载任务并删除已下载的文件
     */
    private void removeCallAndDeleteFile(String url, int docId, String fileName) {
        // Removing the key first keeps isIdle() correct even when deletion fails; an IOException
        // from resolving the path is only printed, so the caller still goes on to report the
        // failure.
        activeCalls.remove(url + docId);
        try {
            String destDir = getDownloadDir();
            File file = resolveFile(destDir, fileName);
            if (file.exists()) {
                //删除已经下载的文件
                file.delete();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Canonical paths resolve ".." and links before the prefix check. Appending the separator
     * means base /x/publicsource does not accept /x/publicsource2/f, and an empty name, which
     * resolves to the base itself, is rejected.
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
     * mkdirs returns false when the folder already exists as well as on failure; createNewFile
     * leaves an existing folder untouched, and the path is returned either way.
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

        // A duplicate key is only logged; the listener is never called for it.
        if (activeCalls.containsKey(url+docId)){
            LogUtil.logDebug("DownloadManager","有线程在下载");
        }else {
            LogUtil.logDebug("DownloadManager", "url"+url);
            currentCall=httpClient.newCall(request);
            activeCalls.put(url+docId, currentCall);
            currentCall.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.logDebug("DownloadManager","下载失败"+e.toString());
                    // Removes the key and any file with this name before onFailure, so a failed or
                    // cancelled call leaves no partial file.
                    removeCallAndDeleteFile(url,docId,fileName);
                    listener.onFailure(docId);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    InputStream in = null;
                    byte[] buf = new byte[2048];
                    int len = 0;
                    FileOutputStream out=null;
                    try {
                        final String destFileDir=getDownloadDir();
                        in = response.body().byteStream();
                        // An error page is not the document.
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        // Example: 1024 of 4096 bytes gives 25. The float math keeps small ratios
                        // from truncating to 0. An unknown length (-1) reports 0.
                        final long total = response.body().contentLength();
                        File file = resolveFile(destFileDir, fileName);
                        // FileOutputStream truncates an existing file of the same name, so a
                        // repeat download overwrites it.
                        out = new FileOutputStream(file);
                        long sum = 0;
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                            sum+=len;
                            int progress= total > 0 ? (int) (sum * 1.0f / total * 100) : 0;
                            updateProgress(progress, docId);
                            // Called on the OkHttp worker thread once per chunk of up to 2048
                            // bytes, so listeners receive the same percentage many times.
                            listener.onProgress(progress,docId);
                        }
                        out.flush();
                        LogUtil.logDebug("DownloadManager", "success ");
                        // Removed before isIdle() is read, so isAllIdle is true when this was the
                        // last tracked download.
                        removeCall(url,docId);
                        listener.onComplete(isIdle(),docId);
                    }catch (Exception e){
                        LogUtil.logDebug("DownloadManager", "Exception"+e.toString());
                        // This also removes any partial file written before the failure. As in
                        // onFailure, it comes first, so isIdle() in the listener excludes it.
                        removeCallAndDeleteFile(url,docId,fileName);
                        listener.onFailure(docId);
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
     * 判断下载队列是否为空
     */
    public boolean isIdle() {
        // Keys leave the map before any listener runs, so a listener that sees true knows its
        // download was the last one tracked.
        return (activeCalls.size() == 0);
    }

    /**
     * 停止全部下载任务
     */
    public void cancelAll() {
        // Cancelled enqueued calls still reach onFailure, which removes an already cleared key and
        // deletes the partial file; clear() makes isIdle() true at once.
        for(Map.Entry<String, Call> entry : activeCalls.entrySet()) {
            entry.getValue().cancel();
        }
        activeCalls.clear();
    }
}
