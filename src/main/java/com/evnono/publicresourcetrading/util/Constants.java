/*
 * Holds the app-wide server URLs, a mode flag and fixed map coordinates as static fields. The URLs
 * are computed once when the class loads.
 */
package com.evnono.publicresourcetrading.util;

import com.amap.api.maps.model.LatLng;

/**
 * 保存常量
 */

public final class Constants {

    public static int mode = 0;
    //baseurl: system property trading.baseUrl, else the given host
    public static   String baseUrl = System.getProperty("trading.baseUrl", "http://trading.example/");
    /**
     * Starts equal to baseUrl but is a separate field, so reassigning one leaves the other
     * unchanged.
     */
    public static   String currentUrl = baseUrl;
    /**
     * Concatenated at class initialisation, so a later change to baseUrl does not reach this
     * value.
     */
    public static   String attachmentDownloadUrl = baseUrl + "doFile/download/?attachmentId=";
    //几个地点的坐标GIS
    public final static LatLng cityCenterLatLng = new LatLng(23.110094,114.414855);
    /**
     * Each LatLng takes latitude first, then longitude.
     */
    public final static LatLng huichengSouthLatLng = new LatLng(23.084596, 114.381442);
    public final static LatLng huichengWestLatLng = new LatLng(23.022365, 114.355388);
    public final static LatLng longmenLatLng = new LatLng(23.727540, 114.253989);
    public final static LatLng huidongLatLng = new LatLng(22.823918, 114.460247);
    public final static LatLng haifengLatLng = new LatLng(22.965567, 114.734266);
    public final static LatLng dapengLatLng = new LatLng(22.741592, 114.505661);
    public final static LatLng boluoLatLng = new LatLng(23.164138,114.267711);

}
