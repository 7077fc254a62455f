/*
 * Checks and interprets runtime permissions for two fixed sets: storage only, and storage plus
 * phone state and location. The handle methods turn onRequestPermissionsResult grant arrays into
 * onGranted or onDenied. The has methods query the current state.
 */
package com.evnono.publicresourcetrading.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

/**
 * Android 6.0权限处理工具类
 *
 */
public class MPermissionUtils {

    /**
     * Private so the class stays static-only.
     */
    private MPermissionUtils() {
        //no instance
    }

    /**
     * Counts as granted only if the array has exactly two entries and each one is granted. An
     * empty array, for instance from a cancelled request, reports denied.
     */
    public static void handleStoragePermissionResult(@NonNull int[] grantResults, @NonNull MPermissionsCallBack mPermissionsCallBack) {
        boolean isAllGranted = true;
        String[] storagePermissions =
                {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE};
        //对权限申请结果循环记录
        if (grantResults.length == storagePermissions.length) {
            // Checks entries by count and grant value only. It does not check which permission
            // each entry belongs to.
            for (int grantResult : grantResults) {
                isAllGranted &= grantResult == PackageManager.PERMISSION_GRANTED;
            }
        } else {
            isAllGranted = false;
        }

        if (isAllGranted) {
            mPermissionsCallBack.onGranted();
        } else {
            mPermissionsCallBack.onDenied();
        }
    }

    /**
     * Below Android 6.0 permissions are granted at install, so the loop is skipped and the method
     * returns true.
     */
    public static boolean hasStoragePermissions(@NonNull Context context) {
        boolean isAllGranted = true;

        // Android 6.0 以上版本动态获取权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] storagePermissions =
                    {
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE};

            for (String permission : storagePermissions) {
                //PERMISSION_GRANTED : Constant Value: 0 (0x00000000)
                isAllGranted &= ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
            }
        }
        return isAllGranted;
    }

    /**
     * 获取相关权限的结果判断
     * 一般在Activity或Fragment的onRequestPermissionsResult方法中调用
     */
    public static void handlePermissionResult(@NonNull int[] grantResults, @NonNull MPermissionsCallBack mPermissionsCallBack) {
        boolean isAllGranted = true;
        String[] permissions =
                {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION};
        //对权限申请结果循环记录
        if (grantResults.length == permissions.length) {
            for (int grantResult : grantResults) {
                isAllGranted &= grantResult == PackageManager.PERMISSION_GRANTED;
            }
        } else {
            isAllGranted = false;
        }

        if (isAllGranted) {
            mPermissionsCallBack.onGranted();
        } else {
            mPermissionsCallBack.onDenied();
        }
    }

    /**
     * 检查权限
     */
    public static boolean hasAllPermissions(@NonNull Context context) {
        String[] permissions =
                {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION};
        boolean isAllGranted = true;
        // Android 6.0 以上版本动态获取权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                //PERMISSION_GRANTED : Constant Value: 0 (0x00000000)
                isAllGranted &= ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
            }
        }
        return isAllGranted;
    }

    /**
     * 获取权限的回调接口
     */
    public interface MPermissionsCallBack {
        void onGranted();

        void onDenied();
    }
}
