/*
 * Opens a downloaded file in another app chosen by the file's suffix. Each public method logs the
 * path, maps it to a local path with FileUtil.getDownloadFilePath, then tests the original path's
 * suffix against string-array resources through endsWithAny and hands the local path to the
 * matching OpenFiles factory before calling startActivity. When no suffix matches, or building or
 * starting the intent throws, the user gets a toast instead. openFileBySuffix follows the same
 * steps as openFile and differs only in the toast string it shows.
 */
package com.evnono.publicresourcetrading.util;

import android.content.Context;

import com.evnono.publicresourcetrading.R;

/**
 * 根据路径动态打开文件(用其他app打开)
 */
public class OpenFileUtil {
    /**
     * 根据路径后缀匹配方式打开文件
     */
    public static void openFile(Context context, String filePath) {
        LogUtil.logDebug("OpenFileUtil", filePath);
        // When ValidateUtil.isNotEmpty rejects the path, the method returns with no toast.
        if (ValidateUtil.isNotEmpty(filePath)) {
            String downloadPath = FileUtil.getDownloadFilePath(filePath);
            LogUtil.logDebug("OpenFileUtil", "filePath" + downloadPath);

            try {
                // Suffixes are tested against filePath, not downloadPath, in the order PDF, Word,
                // Excel, image; the first array with a matching entry wins, so a suffix listed in
                // two arrays opens as the earlier type.
                if (endsWithAny(filePath, context.getResources().getStringArray(R.array.fileEndingPdf))) {
                    context.startActivity(OpenFiles.createPdfIntent(context, downloadPath));
                } else if (endsWithAny(filePath, context.getResources().getStringArray(R.array.fileEndingWord))) {
                    context.startActivity(OpenFiles.createWordIntent(context, downloadPath));
                } else if (endsWithAny(filePath, context.getResources().getStringArray(R.array.fileEndingExcel))) {
                    context.startActivity(OpenFiles.createExcelIntent(context, downloadPath));
                } else if (endsWithAny(filePath, context.getResources().getStringArray(R.array.fileEndingImg))) {
                    context.startActivity(OpenFiles.createImageIntent(context, downloadPath));
                } else {
                    LogUtil.logDebug("OpenFileUtil", "in no app can open");
                    ToastUtil.showToast(context.getString(R.string.no_installation_app));
                }
            } catch (Exception e) {
                // Catches any failure from building the intent or from startActivity, for example
                // no installed app handling the MIME type, and shows the same toast as the
                // no-match branch.
                LogUtil.logDebug("OpenFileUtil", "e" + e.toString());
                ToastUtil.showToast(context.getString(R.string.no_installation_app));
            }


        }
    }

    /**
     * 后缀匹配成功的话 返回true
     */
    private static boolean endsWithAny(String fileName, String[] patterns) {
        // Matching is case-sensitive String.endsWith and an empty array yields false; with
        // patterns {".doc", ".docx"}, "a.docx" fails ".doc" and then matches ".docx".
        boolean matched = false;
        for (String filter : patterns) {
            if (fileName.endsWith(filter)) {
                matched = true;
                break;
            }

        }
        return matched;
    }

    /**
     * 根据路径后缀匹配方式打开apk文件
     */
    public static void openApkFile(Context context, String filePath) {
        LogUtil.logDebug("OpenFileUtil", filePath);
        if (ValidateUtil.isNotEmpty(filePath)) {
            String downloadPath = FileUtil.getDownloadFilePath(filePath);
            LogUtil.logDebug("OpenFileUtil", "filePath" + downloadPath);

            try {
                // Only the APK suffix array is checked; any other file falls through to the toast.
                if (endsWithAny(filePath, context.getResources().getStringArray(R.array.fileEndingApk))) {
                    context.startActivity(OpenFiles.createApkIntent(context, downloadPath));
                } else {
                    LogUtil.logDebug("OpenFileUtil", "in no app can open");
                    ToastUtil.showToast(context.getString(R.string.no_installation_app));
                }
            } catch (Exception e) {
                LogUtil.logDebug("OpenFileUtil", "e" + e.toString());
                ToastUtil.showToast(context.getString(R.string.no_installation_app));
            }


        }
    }

    /**
     * 根据路径后缀匹配方式打开文件
     */
    public static void openFileBySuffix(Context context, String filePath) {
        LogUtil.logDebug("OpenFileUtil", filePath);
        if (ValidateUtil.isNotEmpty(filePath)) {
            String downloadPath = FileUtil.getDownloadFilePath(filePath);
            LogUtil.logDebug("OpenFileUtil", "filePath" + downloadPath);

            try {
                if (endsWithAny(filePath, context.getResources().getStringArray(R.array.fileEndingPdf))) {
                    context.startActivity(OpenFiles.createPdfIntent(context, downloadPath));
                } else if (endsWithAny(filePath, context.getResources().getStringArray(R.array.fileEndingWord))) {
                    context.startActivity(OpenFiles.createWordIntent(context, downloadPath));
                } else if (endsWithAny(filePath, context.getResources().getStringArray(R.array.fileEndingExcel))) {
                    context.startActivity(OpenFiles.createExcelIntent(context, downloadPath));
                } else if (endsWithAny(filePath, context.getResources().getStringArray(R.array.fileEndingImg))) {
                    context.startActivity(OpenFiles.createImageIntent(context, downloadPath));
                } else {
                    LogUtil.logDebug("OpenFileUtil", "in no app can open");
                    // Uses no_install_app where openFile uses no_installation_app; otherwise the
                    // branch order and behaviour match openFile.
                    ToastUtil.showToast(context.getString(R.string.no_install_app));
                }
            } catch (Exception e) {
                LogUtil.logDebug("OpenFileUtil", "e" + e.toString());
                ToastUtil.showToast(context.getString(R.string.no_install_app));
            }


        }
    }
}
