/*
 * Pans the taxi map to the user's position on click. It does nothing while the location overlay
 * has no position, which is the case when getMyLocation returns null.
 */
package com.lanbezo.carpool.app;

import android.view.View;

class TaxiLocateClickListener implements View.OnClickListener {

    MainTaxiMapActivity activity;

    TaxiLocateClickListener(MainTaxiMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        if (MainTaxiMapActivity.myLocationOverlay.getMyLocation() != null) {
            activity.mapController.animateTo(MainTaxiMapActivity.myLocationOverlay
                    .getMyLocation());
        }
    }
}
