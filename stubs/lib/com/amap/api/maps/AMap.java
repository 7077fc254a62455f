// Stand-in for the AMap map SDK (com.amap.api.maps), a map renderer with native code that does not
// run here: it keeps the camera and the markers so that the map screen runs, and draws nothing.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/** The map of a MapView: its camera and its markers. */
public final class AMap {
    private CameraPosition mCameraPosition;
    private final List<Marker> mMarkers = new ArrayList<>();

    public void moveCamera(CameraUpdate update) {
        mCameraPosition = update.mPosition;
    }

    public CameraPosition getCameraPosition() {
        return mCameraPosition;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        mMarkers.add(marker);
        return marker;
    }

    /**
     * Every added marker, as the live list; the SDK returns only markers within the visible
     * screen.
     */
    public List<Marker> getMapScreenMarkers() {
        return mMarkers;
    }
}
