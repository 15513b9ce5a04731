/*
 * Stand-in for the Baidu map SDK (not available here). It answers on the main thread from the
 * named places of places.txt beside it (name, longitude, latitude, one a line): a place search
 * gives the places whose names contain the words asked, or none (error 100); a reverse geocode
 * gives the point back with the nearest place's name as its street; a driving route is the
 * straight segment between the two points with its great-circle length.
 */
package com.baidu.mapapi;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Scanner;

public class MKSearch {
    private MKSearchListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public boolean init(BMapManager manager, MKSearchListener listener) {
        this.listener = listener;
        return true;
    }

    /** The named places of places.txt, read once. */
    private static final ArrayList<MKPoiInfo> PLACES = places();

    private static ArrayList<MKPoiInfo> places() {
        ArrayList<MKPoiInfo> places = new ArrayList<MKPoiInfo>();
        Scanner lines = new Scanner(MKSearch.class.getResourceAsStream("places.txt"), "UTF-8");
        while (lines.hasNextLine()) {
            String[] part = lines.nextLine().split(",");
            if (part.length == 3) {
                MKPoiInfo place = new MKPoiInfo();
                place.name = part[0];
                place.pt = new GeoPoint((int) Math.round(Double.parseDouble(part[2]) * 1e6), (int) Math.round(Double.parseDouble(part[1]) * 1e6));
                places.add(place);
            }
        }
        lines.close();
        return places;
    }

    public int reverseGeocode(final GeoPoint point) {
        final MKAddrInfo info = new MKAddrInfo();
        info.geoPt = point;
        MKPoiInfo nearest = null;
        for (MKPoiInfo place : PLACES) {
            if (nearest == null || distance(point, place.pt) < distance(point, nearest.pt)) {
                nearest = place;
            }
        }
        if (nearest != null) {
            info.addressComponents.street = nearest.name;
        }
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
        final MKPoiResult result = new MKPoiResult();
        String[] words = key.trim().split("\\s+");
        for (MKPoiInfo place : PLACES) {
            boolean all = key.trim().length() > 0;
            for (String word : words) {
                all &= place.name.contains(word);
            }
            if (all) {
                result.getAllPoi().add(place);
            }
        }
        handler.post(new Runnable() {
            public void run() {
                listener.onGetPoiResult(result, 0, result.getAllPoi().isEmpty() ? 100 : 0);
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
