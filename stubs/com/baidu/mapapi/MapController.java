/* Stand-in for the Baidu map SDK (not available here): moves and zooms a MapView. */
package com.baidu.mapapi;

/**
 * animateTo jumps to the point at once here; the Baidu SDK animates it.
 */
public class MapController {
    private final MapView view;

    MapController(MapView view) {
        this.view = view;
    }

    public void setCenter(GeoPoint point) {
        view.center = point;
        view.requestLayout();
        view.invalidate();
    }

    public void animateTo(GeoPoint point) {
        setCenter(point);
    }

    public int setZoom(int level) {
        view.zoom = Math.max(MapView.MIN_ZOOM, Math.min(MapView.MAX_ZOOM, level));
        view.requestLayout();
        view.invalidate();
        return view.zoom;
    }

    public boolean zoomIn() {
        int before = view.zoom;
        return setZoom(before + 1) != before;
    }

    public boolean zoomOut() {
        int before = view.zoom;
        return setZoom(before - 1) != before;
    }
}
