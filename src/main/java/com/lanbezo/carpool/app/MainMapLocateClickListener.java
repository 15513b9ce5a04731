/*
 * Recenters the main map on the user's position when clicked. If the location overlay has no
 * position yet, getMyLocation is null and the click does nothing.
 */
package com.lanbezo.carpool.app;

import android.view.View;

class MainMapLocateClickListener implements View.OnClickListener {

    MainMapActivity activity;

    MainMapLocateClickListener(MainMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        if (MainMapActivity.myLocationOverlay.getMyLocation() != null) {
            activity.mapController.animateTo(MainMapActivity.myLocationOverlay
                    .getMyLocation());
        }
    }
}
