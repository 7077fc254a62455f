/*
 * Builds, but does not start, ACTION_VIEW intents that hand a local file to another app under a
 * fixed MIME type: image, PDF, Word, Excel or APK. Each factory turns the path into a File, takes
 * a content URI from FileProvider on API 23 and above or a file URI below it, adds
 * FLAG_ACTIVITY_NEW_TASK and read/write URI grants, and sets data and type together. OpenFileUtil
 * passes the result to startActivity and catches whatever these builders or the launch throw.
 */
package com.evnono.publicresourcetrading.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 打开文件
 */
public class OpenFiles {
    /**
     * 打开图片
     *
     * @param activity 上下文
     * @param filePath 文件路径
     * @return Intent
     */
    public static Intent createImageIntent(Context activity, String filePath) {
        File file = new File(filePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity Context start the intent; addFlags ORs bits
        // in, so adding it again further down changes nothing.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        // From API 23 (Build.VERSION_CODES.M) a FileProvider content URI is used; getUriForFile
        // throws IllegalArgumentException when the file lies outside the paths configured for the
        // authority, which the caller's catch turns into a toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The authority string must equal the one declared for the app's FileProvider, and it
            // is repeated in every factory below.
            uri = FileProvider.getUriForFile(activity, "com.evnono.publicresourcetrading.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        // The grants let the receiving app read and write through the content URI, which it cannot
        // open on its own.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // setDataAndType sets both in one call; calling setData and then setType separately would
        // drop the URI, because setType clears the data.
        intent.setDataAndType(uri, "image/*");
        return intent;
    }

    /**
     * 打开PDF
     *
     * @param activity 上下文
     * @param filePath 文件路径
     * @return Intent
     */
    public static Intent createPdfIntent(Context activity, String filePath) {
        File file = new File(filePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            uri = FileProvider.getUriForFile(activity, "com.evnono.publicresourcetrading.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }

        // 授予接收方对URI数据的访问权限
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, "application/pdf");
        return intent;
    }

    /**
     * 打开word
     *
     * @param activity 上下文
     * @param filePath 文件路径
     * @return Intent
     */
    public static Intent createWordIntent(Context activity, String filePath) {
        File file = new File(filePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            uri = FileProvider.getUriForFile(activity, "com.evnono.publicresourcetrading.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/msword");
        return intent;
    }

    /**
     * 打开Excel
     *
     * @param activity 上下文
     * @param filePath 文件路径
     * @return Intent
     */
    public static Intent createExcelIntent(Context activity, String filePath) {
        File file = new File(filePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            uri = FileProvider.getUriForFile(activity, "com.evnono.publicresourcetrading.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.ms-excel");
        return intent;
    }

    /**
     * 安装APK
     *
     * @param activity 上下文
     * @param filePath 文件路径
     * @return Intent
     */
    public static Intent createApkIntent(Context activity, String filePath) {
        File file = new File(filePath);

        // The APK intent sets its action later with setAction and adds no CATEGORY_DEFAULT; the
        // order of flags and action does not matter before the intent is sent.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            uri = FileProvider.getUriForFile(activity, "com.evnono.publicresourcetrading.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        return intent;


    }

}
