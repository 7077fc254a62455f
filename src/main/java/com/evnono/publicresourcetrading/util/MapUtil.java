/*
 * Opens navigation to a marker's position in an external map app. One path uses the AMap app URI
 * scheme with GCJ-02 coordinates. The other uses the Baidu map scheme after converting to BD-09
 * with GPSUtil. isAppInstalled lets callers check for the target app first.
 */
package com.evnono.publicresourcetrading.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.amap.api.maps.model.MarkerOptions;

/**
 *
 * 跳转地图工具类
 */

public class MapUtil {
    /**
     * 第三方地图APP调起高德导航
     * @param context 上下文
     * @param markerOptions 标记点
     */
    public static void navigateWithAmap(Context context, MarkerOptions markerOptions) {
        // Uses the marker's GCJ-02 position directly, without conversion.
        double lat = markerOptions.getPosition().latitude;
        double lon = markerOptions.getPosition().longitude;
        Intent intent = new Intent(
                Intent.ACTION_VIEW,
                Uri.parse("androidamap://navi?sourceApplication=示例应用&lat="
                        + lat + "&lon=" + lon + "&dev=0"));
        // Restricts the intent to that package. If the app is missing, startActivity throws
        // ActivityNotFoundException, so callers can check isAppInstalled first.
        intent.setPackage("com.autonavi.minimap");
        context.startActivity(intent);
    }

    /**
     * A lookup exception, such as for a package that is not installed, yields false.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A non-null PackageInfo means the package manager found the package.
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 第三方地图APP调起百度地图
     * @param context 上下文
     * @param markerOptions 标记点
     */
    public static void navigateWithBaidu(Context context, MarkerOptions markerOptions) {
        Intent intent = new Intent();
        // Converted to BD-09 first. The result is used latitude first, then longitude, matching
        // the "location" parameter order.
        double[] bdLatLon = GPSUtil.gcj02ToBd09(markerOptions.getPosition().latitude, markerOptions.getPosition().longitude);
        intent.setData(Uri
                .parse("baidumap://map/geocoder?location="
                        + bdLatLon[0] + ","
                        + bdLatLon[1]));
        // No package is set, so any app that handles the baidumap scheme can open it. If none is
        // installed, startActivity throws.
        context.startActivity(intent);
    }


}
