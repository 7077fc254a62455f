/*
 * Downloads a file over HTTP with OkHttp and saves it into a "publicsource" folder at the root of
 * external storage. Progress and the result are reported through OnDownloadListener. OkHttp's
 * enqueue runs the callbacks on a background thread, so listener methods are not called on the UI
 * thread. FileUtil builds the same directory path to check for earlier downloads.
 */
package com.evnono.publicresourcetrading.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载apk
 */

public class DownLoadApkUtil {

    /**
     * Saves a successful response's body as fileName in the publicsource directory, overwriting any
     * file with that name. Each call creates its own OkHttpClient.
     */
    public static void downloadApk(String downloadUrl, String fileName, final OnDownloadListener listener) {

        final Request request = new Request.Builder().url(downloadUrl).build();
        OkHttpClient okHttpClient = new OkHttpClient();
        LogUtil.logDebug("DownLoadApkUtil", "url" + downloadUrl);
        // Asynchronous. The method returns at once and every outcome arrives through the listener.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network-level failures such as no connection land here. An HTTP error status
                // does not come here; it is handled in onResponse.
                listener.onFailure();
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {

                InputStream is = null;
                byte[] buf = new byte[2048];
                int len;
                FileOutputStream fos = null;
                LogUtil.logDebug("DownLoadApkUtil", "header" + response.headers());
                try {
                    // 储存下载文件的目录
                    String savePath = getDownloadDir();
                    is = response.body().byteStream();
                    // An error page is not the APK.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    long total = response.body().contentLength();
                    LogUtil.logDebug("DownLoadApkUtil", "total" + total);
                    File file = new File(savePath, fileName);
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Percent of bytes received so far, e.g. 1024 of 4096 gives 25. An unknown
                        // length (-1) reports 0.
                        int progress = total > 0 ? (int) (sum * 1.0f / total * 100) : 0;
                        listener.onProgress(progress);
                    }
                    fos.flush();
                    // 下载完成
                    listener.onSuccess();
                } catch (Exception e) {
                    LogUtil.logDebug("DownloadManager", "Exception" + e.toString());
                    listener.onFailure();
                } finally {
                    // Close errors are swallowed so cleanup cannot replace the result already
                    // reported.
                    if (is != null)
                        try {
                            is.close();
                        } catch (IOException e) {
                        }
                    if (fos != null)
                        try {
                            fos.close();
                        } catch (IOException e) {
                        }
                }

            }
        });

    }

    /**
     * 在外部存储根目录下创建publicsource目录
     */
    private static String getDownloadDir() throws IOException {
        //创建存放下载文件目录文件
        String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();

        // Same location that FileUtil.getDownloadFilePath builds.
        File file = new File(sdcardPath, "publicsource");
        // mkdirs returns false when the directory already exists. createNewFile then leaves the
        // existing entry as it is.
        if (!file.mkdirs()) {
            file.createNewFile();
        }
        return file.getAbsolutePath();
    }

    public interface OnDownloadListener {
        void onSuccess();

        void onProgress(int progress);

        void onFailure();
    }
}
