/* Stand-in for the Baidu map SDK (not available here): a driving search result. */
package com.baidu.mapapi;

public class MKDrivingRouteResult {
    private final MKRoutePlan plan;

    MKDrivingRouteResult(MKRoutePlan plan) {
        this.plan = plan;
    }

    public MKRoutePlan getPlan(int index) {
        return plan;
    }
}
