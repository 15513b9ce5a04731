/* Stand-in for the Baidu map SDK (not available here): a route plan made of routes. */
package com.baidu.mapapi;

public class MKRoutePlan {
    private final MKRoute route;

    MKRoutePlan(MKRoute route) {
        this.route = route;
    }

    public MKRoute getRoute(int index) {
        return route;
    }
}
