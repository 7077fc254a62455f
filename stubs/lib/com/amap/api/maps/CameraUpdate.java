// Stand-in for the AMap map SDK (com.amap.api.maps), a map renderer with native code that does not
// run here: it keeps the camera and the markers so that the map screen runs, and draws nothing.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

/** A move of the camera to a given position. */
public final class CameraUpdate {
    final CameraPosition mPosition;

    CameraUpdate(CameraPosition position) {
        mPosition = position;
    }
}
