/*
 * Zooms the taxi map out by one level, adjusting the buttons from the level before the step.
 * Leaving 18 re-enables zoom-in. Leaving 5 disables zoom-out, since the map then sits at 4, where
 * the zoom-in handler re-enables it.
 */
package com.lanbezo.carpool.app;

import android.view.View;

class TaxiZoomOutClickListener implements View.OnClickListener {
    MainTaxiMapActivity activity;

    TaxiZoomOutClickListener(MainTaxiMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        if (MainTaxiMapActivity.mapView.getZoomLevel() == 18) {
            activity.zoomInButton.setEnabled(true);
        }
        if (MainTaxiMapActivity.mapView.getZoomLevel() == 5) {
            activity.zoomOutButton.setEnabled(false);
        }
        activity.mapController.zoomOut();
    }
}
