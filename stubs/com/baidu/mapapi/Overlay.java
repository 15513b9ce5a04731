/* Stand-in for the Baidu map SDK (not available here): something drawn over the map. */
package com.baidu.mapapi;

import android.graphics.Canvas;

public class Overlay {
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
    }

    /** A tap at the given map point; true when this overlay took it. */
    public boolean onTap(GeoPoint point, MapView mapView) {
        return false;
    }
}
