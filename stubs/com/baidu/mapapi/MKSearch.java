/*
 * Stand-in for the Baidu map SDK (not available here). It answers from the input alone, on the
 * main thread: a reverse geocode gives the point back with empty address parts; a driving route
 * is the straight segment between the two points with its great-circle length; a place search
 * finds nothing (error 100).
 */
package com.baidu.mapapi;

import android.os.Handler;
import android.os.Looper;

public class MKSearch {
    private MKSearchListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public boolean init(BMapManager manager, MKSearchListener listener) {
        this.listener = listener;
        return true;
    }

    public int reverseGeocode(final GeoPoint point) {
        final MKAddrInfo info = new MKAddrInfo();
        info.geoPt = point;
        handler.post(new Runnable() {
            public void run() {
                listener.onGetAddrResult(info, 0);
            }
        });
        return 0;
    }

    public int drivingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
        final MKDrivingRouteResult result = new MKDrivingRouteResult(new MKRoutePlan(
                new MKRoute(start.pt, end.pt, (int) Math.round(distance(start.pt, end.pt)))));
        handler.post(new Runnable() {
            public void run() {
                listener.onGetDrivingRouteResult(result, 0);
            }
        });
        return 0;
    }

    public int poiSearchInCity(String city, String key) {
        handler.post(new Runnable() {
            public void run() {
                listener.onGetPoiResult(new MKPoiResult(), 0, 100);
            }
        });
        return 0;
    }

    /** Great-circle distance in metres. */
    static double distance(GeoPoint a, GeoPoint b) {
        double la1 = Math.toRadians(a.getLatitudeE6() / 1e6), la2 = Math.toRadians(b.getLatitudeE6() / 1e6);
        double dLat = la2 - la1, dLon = Math.toRadians((b.getLongitudeE6() - a.getLongitudeE6()) / 1e6);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000.0 * Math.asin(Math.sqrt(h));
    }
}
