/* Stand-in for the Baidu map SDK (not available here): one driving route: its points and its length in metres. */
package com.baidu.mapapi;

import java.util.ArrayList;

public class MKRoute {
    private final ArrayList<ArrayList<GeoPoint>> points = new ArrayList<ArrayList<GeoPoint>>();
    private final int distance;

    MKRoute(GeoPoint from, GeoPoint to, int distance) {
        ArrayList<GeoPoint> line = new ArrayList<GeoPoint>();
        line.add(from);
        line.add(to);
        points.add(line);
        this.distance = distance;
    }

    public ArrayList<ArrayList<GeoPoint>> getArrayPoints() {
        return points;
    }

    public int getDistance() {
        return distance;
    }
}
