/*
 * Retries the road load with the activity's current user name and type when the failed-load
 * summary is clicked.
 */
package com.lanbezo.carpool.app;

import android.view.View;

class RoadRetryClickListener implements View.OnClickListener {

    final RoadLoadCallback outer;

    RoadRetryClickListener(RoadLoadCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        outer.activity.requestUserRoads(outer.activity.userName, outer.activity.userType);
    }
}
