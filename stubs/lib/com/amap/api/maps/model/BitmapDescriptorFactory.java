// Stand-in for the AMap map SDK (com.amap.api.maps), a map renderer with native code that does not
// run here: it keeps the camera and the markers so that the map screen runs, and draws nothing.
package com.amap.api.maps.model;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    /**
     * The hue is ignored; the SDK tints the default marker by it.
     */
    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor();
    }
}
