/*
 * Zooms the taxi map in by one level, adjusting the buttons from the level before the step. At 4
 * the zoom-out button is re-enabled. At 17 zoom-in is disabled, since this step reaches 18, where
 * the zoom-out handler turns it back on.
 */
package com.lanbezo.carpool.app;

import android.view.View;

class TaxiZoomInClickListener implements View.OnClickListener {
    MainTaxiMapActivity activity;

    TaxiZoomInClickListener(MainTaxiMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        if (MainTaxiMapActivity.mapView.getZoomLevel() == 4) {
            activity.zoomOutButton.setEnabled(true);
        }
        if (MainTaxiMapActivity.mapView.getZoomLevel() == 17) {
            activity.zoomInButton.setEnabled(false);
        }
        activity.mapController.zoomIn();
    }
}
