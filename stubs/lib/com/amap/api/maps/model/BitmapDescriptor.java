// Stand-in for the AMap map SDK (com.amap.api.maps), a map renderer with native code that does not
// run here: it keeps the camera and the markers so that the map screen runs, and draws nothing.
package com.amap.api.maps.model;

/** A marker icon; the stand-in draws nothing, so it holds nothing. */
public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
