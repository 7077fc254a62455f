/*
 * Converts a GCJ-02 coordinate to BD-09 using fixed trigonometric offsets.
 */
package com.evnono.publicresourcetrading.util;

/**
 * 高德(GCJ-02)与百度(BD-09)坐标系的转换工具
 *
 */
public class GPSUtil {
    // 圆周率
    public static double PI = Math.PI;
    public static double xPi = 52.35987755982988;

    // 长半轴a=6378245m
    public static double a = 6378245.0;
    // 偏心率平方
    public static double ee = 0.006693421622965943;

    /**
     * Works with longitude as x and latitude as y. The radius z and the angle theta are nudged by
     * small sine and cosine terms, then shifted by fixed offsets. The result is latitude first,
     * matching the argument order.
     */
    public static double[] gcj02ToBd09(double gcjLat, double gcjLng) {
        double x = gcjLng;
        double y = gcjLat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * xPi);
        double bdLng = z * Math.cos(theta) + 0.0065;
        double bdLat = z * Math.sin(theta) + 0.006;

        return new double[]{bdLat, bdLng};
    }
}
