/*
 * Builds paths inside the "publicsource" download folder on external storage and checks whether a
 * named file is already there.
 */
package com.evnono.publicresourcetrading.util;

import android.os.Environment;

import java.io.File;

/**
 * 文件下载相关工具
 */

public class FileUtil {

    /**
     * @param fileName 包含后缀的文件名
     */
    public static boolean fileExists(String fileName) {
        // Only tests for existence. A partly written file from a failed download still counts.
        String appPath = getDownloadFilePath(fileName);
        File file = new File(appPath);
        return file.exists();
    }

    public static String getDownloadFilePath(String fileName) {
        String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();

        File file = new File(sdcardPath, "publicsource");
        // Does not create the directory, so the path may point into a folder that does not exist
        // yet.
        return file.getAbsolutePath() + File.separator + fileName;
    }
}
